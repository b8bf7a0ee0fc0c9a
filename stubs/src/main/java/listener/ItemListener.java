// Stand-in for FaceUnity's "bundle loaded" listener: told the handle of the item just created.
package listener;

import beauty.ItemCallback;

public interface ItemListener extends ItemCallback {
    void onItemLoaded(int item);
}
