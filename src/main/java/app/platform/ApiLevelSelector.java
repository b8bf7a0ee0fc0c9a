package app.platform;

import app.util.errors.SdkLevel;

import kotlin.random.Random;

public class ApiLevelSelector extends kotlin.internal.jdk7.JDK7PlatformImplementations
{
    @Override
    public final Random defaultPlatformRandom()
    {
        // A null level is handled as 24 or above, so PlatformThreadLocalRandom is chosen unless the level is known to
        // be below 24.
        return (SdkLevel.value == null || SdkLevel.value >= 24) ? (Random) new kotlin.random.jdk8.PlatformThreadLocalRandom() : new kotlin.random.FallbackThreadLocalRandom();
    }
}
