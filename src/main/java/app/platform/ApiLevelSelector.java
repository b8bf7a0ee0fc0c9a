package app.platform;

import app.platform.a_2;

import q6.e_2;

public class ApiLevelSelector extends l6.b_2
{
    @Override
    public final e_2 b()
    {
        // A null level is handled as 24 or above, so r6.a_2 is chosen unless the level is known to
        // be below 24.
        return (a_2.a == null || a_2.a >= 24) ? (e_2) new r6.a_2() : new q6.b_2();
    }
}
