// Stand-in for FaceUnity's body-slimming parameters (values for the body_slim item).
package beauty;

import render.EffectHandle;

public final class BodySlimParams {
    public final EffectHandle effect = new EffectHandle();
    public int handle;

    public float bodySlimStrength;
    public float legSlimStrength;
    public float waistSlimStrength;
    public float shoulderSlimStrength;
    public float hipSlimStrength;
    public float headSlim;
    public float legSlim;
}
