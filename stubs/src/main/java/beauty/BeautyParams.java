// Stand-in for FaceUnity's face-beautification parameters: the values the beauty item is set up
// with; each setter stores the value and passes it to the loaded item (handle above 0).
package beauty;

import render.EffectHandle;

public final class BeautyParams {
    public final EffectHandle effect = new EffectHandle();
    public int handle;

    public float isBeautyOn = 1.0F;
    public String filterName = "origin";
    public float filterLevel;
    public float blurLevel;
    public float colorLevel;
    public float redLevel;
    public float eyeBright;
    public float toothWhiten;
    public float eyeEnlarging;
    public float cheekThinning;
    public float cheekNarrow;
    public float cheekSmall;
    public float cheekV;
    public float intensityNose;
    public float intensityChin;
    public float intensityForehead;
    public float intensityMouth;
    public float removePouchStrength;
    public float removeNasolabialFoldsStrength;
    public float intensitySmile;
    public float intensityCanthus;
    public float intensityPhiltrum;
    public float intensityLongNose;
    public float intensityEyeSpace;
    public float eyeRotate;

    public void setBeautyOn(float on) {
        isBeautyOn = on;
        set("is_beauty_on", on);
    }

    public void setFilterName(String name) {
        filterName = name;
    }

    public void setFilterLevel(float level) {
        filterLevel = level;
        set("filter_level", level);
    }

    public void setBlurLevel(float level) {
        blurLevel = level;
        set("blur_level", level);
    }

    private void set(String name, float value) {
        if (handle > 0) {
            effect.setParam(name, handle, value);
        }
    }
}
