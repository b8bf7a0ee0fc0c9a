package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import tv.solvolor.J1._VIEW.LOADING;

public class StartTest extends AppTest {
    @Test
    public void launchShowsTheLobbyAfterTheVersionCheck() {
        LOADING loading = launch();
        assertTrue(waitFor(() -> loading.lobby.getVisibility() == 0));
    }
}
