// Stand-in for the FaceUnity nama UI's beauty parameter model: the current skin and face-shape
// levels (0..1), the defaults recorded per beauty-box id, and the level of each filter.
package beauty;

import java.util.HashMap;

public final class FilterRegistry {
    public static float blurLevel;
    public static float colorLevel;
    public static float redLevel;
    public static float pouchStrength;
    public static float nasolabialStrength;
    public static float eyeBright;
    public static float toothWhiten;

    public static float cheekNarrow;
    public static float cheekSmall;
    public static float cheekV;
    public static float cheekThinning;
    public static float eyeEnlarge;
    public static float intensityNose;
    public static float intensityMouth = 0.5F;
    public static float intensityForehead = 0.5F;
    public static float intensityChin = 0.5F;
    public static float canthus;
    public static float eyeSpace = 0.5F;
    public static float eyeRotate = 0.5F;
    public static float longNose = 0.5F;
    public static float philtrum = 0.5F;
    public static float smile;

    /** Default level per skin beauty-box id. */
    public static final HashMap<Integer, Float> skinDefaults = new HashMap<>();
    /** Default level per face-shape beauty-box id. */
    public static final HashMap<Integer, Float> shapeDefaults = new HashMap<>();
    /** Filter levels under "FilterLevel_" + filter name, and other panel values by key. */
    public static final HashMap<String, Float> filterLevels = new HashMap<>();
    /** Levels saved for beauty-box ids. */
    public static final HashMap<Integer, Float> registered = new HashMap<>();

    private FilterRegistry() {
    }

    public static void register(float value, int boxId) {
        registered.put(boxId, value);
    }

    /** The level of the parameter behind a beauty box ("blur_level", "cheek_v", ...). */
    public static float get(String key) {
        switch (key) {
            case "blur_level": return blurLevel;
            case "color_level": return colorLevel;
            case "red_level": return redLevel;
            case "pouch": return pouchStrength;
            case "nasolabial": return nasolabialStrength;
            case "eye_bright": return eyeBright;
            case "tooth_whiten": return toothWhiten;
            case "cheek_narrow": return cheekNarrow;
            case "cheek_small": return cheekSmall;
            case "cheek_v": return cheekV;
            case "cheek_thinning": return cheekThinning;
            case "eye_enlarge": return eyeEnlarge;
            case "intensity_nose": return intensityNose;
            case "intensity_mouth": return intensityMouth;
            case "intensity_forehead": return intensityForehead;
            case "intensity_chin": return intensityChin;
            case "canthus": return canthus;
            case "eye_space": return eyeSpace;
            case "eye_rotate": return eyeRotate;
            case "long_nose": return longNose;
            case "philtrum": return philtrum;
            case "smile": return smile;
            default: return 0F;
        }
    }

    public static void set(String key, float value) {
        switch (key) {
            case "blur_level": blurLevel = value; break;
            case "color_level": colorLevel = value; break;
            case "red_level": redLevel = value; break;
            case "pouch": pouchStrength = value; break;
            case "nasolabial": nasolabialStrength = value; break;
            case "eye_bright": eyeBright = value; break;
            case "tooth_whiten": toothWhiten = value; break;
            case "cheek_narrow": cheekNarrow = value; break;
            case "cheek_small": cheekSmall = value; break;
            case "cheek_v": cheekV = value; break;
            case "cheek_thinning": cheekThinning = value; break;
            case "eye_enlarge": eyeEnlarge = value; break;
            case "intensity_nose": intensityNose = value; break;
            case "intensity_mouth": intensityMouth = value; break;
            case "intensity_forehead": intensityForehead = value; break;
            case "intensity_chin": intensityChin = value; break;
            case "canthus": canthus = value; break;
            case "eye_space": eyeSpace = value; break;
            case "eye_rotate": eyeRotate = value; break;
            case "long_nose": longNose = value; break;
            case "philtrum": philtrum = value; break;
            case "smile": smile = value; break;
            default: break;
        }
    }
}
