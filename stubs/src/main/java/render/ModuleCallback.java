// Stand-in for FaceUnity's renderer callback for a loaded item: stores the handle in the
// renderer's item slot.
package render;

import listener.ItemListener;
import module.ModuleManager;

public final class ModuleCallback implements ItemListener {
    public final ModuleManager manager;
    public final int slot;

    public ModuleCallback(ModuleManager manager, int slot) {
        this.manager = manager;
        this.slot = slot;
    }

    @Override
    public void onItemLoaded(int item) {
        synchronized (manager) {
            manager.items[slot] = item;
        }
    }
}
