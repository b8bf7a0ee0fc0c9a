/*
 * Routes messages on the given looper's thread to the owning ComponentManager. A what of 1 passes
 * the message to ComponentManager.handleMessage, a what of 2 calls syncComponents, and any other
 * code is ignored.
 */
package cn.jiguang.action;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ActionHandler
  extends Handler
{
  final ComponentManager owner;
  
  public ActionHandler(ComponentManager owner, Looper looper)
  {
    
    super(looper);
    this.owner = owner;
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    default: 
      return;
    case 1: 
      ComponentManager.handleMessage(this.owner, message);
      return;
    case 2: 
      ComponentManager.syncComponents(this.owner);
    }
  }
}
