// Stand-in for the FaceUnity nama UI's beauty container: holds the beauty control panel
// (alertView) at the bottom, connects it to the renderer, and applies the skin-beauty switch
// (params.skin: 1 on, 0 off) to the renderer through pipeline.apply().
package beauty;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.faceunity.nama.ui.BeautyControlView;

import module.ModuleManager;

public class BeautyRenderer extends FrameLayout {
    public final BeautyControlView alertView;
    public final Params params = new Params();
    public final Pipeline pipeline = new Pipeline();
    public ModuleManager moduleManager;

    public BeautyRenderer(Context context) {
        super(context);
        alertView = new BeautyControlView(context);
        addView(alertView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setModuleManager(ModuleManager manager) {
        moduleManager = manager;
        alertView.c = manager;
    }

    public static final class Params {
        public final Value skin = new Value();
    }

    public static final class Value {
        private int value;

        public void setValue(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public final class Pipeline {
        public void apply() {
            if (moduleManager != null) {
                moduleManager.setBeautyMode(params.skin.getValue());
            }
        }
    }
}
