// Stand-in for the push core's CellCollectCallback (cn.jiguang.cell): told when a cell-info
// collection has ended.
package cn.jiguang.cell;

public interface CellCollectCallback {
    void onComplete();
}
