// Stand-in for the FaceUnity nama UI's filter list adapter: tracks the panel's selected filter
// (controlView.u_3) and applies its level; a.a() is its data-changed notification.
package beauty;

import com.faceunity.nama.ui.BeautyControlView;

public final class FilterAdapter {
    public final BeautyControlView controlView;
    public final Observer a = new Observer();

    public FilterAdapter(BeautyControlView controlView) {
        this.controlView = controlView;
    }

    /** Applies the selected filter's level to the renderer and shows it. */
    public void d() {
        FilterItem item = selected();
        if (item != null && controlView.c != null) {
            controlView.c.setFilterLevel(controlView.j(item.name));
        }
        refresh();
    }

    /** Shows the selection again after u_3 or the list changed. */
    public void refresh() {
        FilterItem item = selected();
        if (item != null) {
            FilterState.selectedFilter = item;
        }
        controlView.p();
    }

    private FilterItem selected() {
        int index = controlView.u_3;
        return index >= 0 && index < controlView.t.size() ? controlView.t.get(index) : null;
    }

    public final class Observer {
        public void a() {
            refresh();
        }
    }
}
