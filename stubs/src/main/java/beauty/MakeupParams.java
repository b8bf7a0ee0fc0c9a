// Stand-in for FaceUnity's makeup parameters: the chosen makeup and its intensity for the makeup item.
package beauty;

import makeup.MakeupData;
import render.EffectHandle;

public final class MakeupParams {
    public final EffectHandle effect = new EffectHandle();
    public int handle;
    public MakeupData makeup;
    public float intensity;

    public void setIntensity(float value) {
        intensity = value;
        if (handle > 0) {
            effect.setParam("makeup_intensity", handle, value);
        }
    }

    public void setMakeup(MakeupData data) {
        makeup = data;
    }
}
