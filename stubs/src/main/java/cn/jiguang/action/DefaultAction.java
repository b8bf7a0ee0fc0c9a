// Stand-in for the push core's default JAction (cn.jiguang.action.DefaultAction), the plug-in the
// core registers for itself. It takes no commands.
package cn.jiguang.action;

import cn.jiguang.api.JAction;

public final class DefaultAction extends JAction {
}
