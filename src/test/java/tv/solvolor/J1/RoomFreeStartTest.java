/*
 * Host-side test of free mode starting after a payer stops. After goLive, a Peer member Kim with
 * 100 points sends PAY_ACTION VIEW "3", which puts one entry in the host's paid list header. VIEW
 * "-3" stops it, and the host's memo view shows the free-video countdown notice. Tapping the
 * notice raises a confirm dialog whose positive button starts the free mode: the notice hides and
 * empties, and the paid count is back to 0.
 */
package tv.solvolor.J1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

public class RoomFreeStartTest extends RoomHostBase {
    /**
     * A member pays for one-to-one in the host's room (付費名單 lists it) and stops; the host's
     * tile says the free video starts in 30 seconds, with 立即啟動; a tap asks 確定立即啟動 and 確定
     * sends FREE_START: the free mode starts at once and the notice goes.
     */
    @Test
    public void theHostStartsTheFreeModeAfterAPayerStops() throws Exception {
        goLive();
        RoomBase.Peer kim = viewer("member2", "Kim", 100);
        // The header's count is in parentheses: this frame takes it from 0 to 1, and the stop
        // below brings it back to 0.
        kim.send(new JSONObject(Map.of("P", "PAY_ACTION", "AID", room.stickHelper.aid, "VIEW", "3")).toString());
        assertTrue(waitFor(() -> room.playView.billboard.headerText.getText().toString().equals("付費名單(1)")));

        kim.send(new JSONObject(Map.of("P", "PAY_ACTION", "AID", room.stickHelper.aid, "VIEW", "-3")).toString());
        TextView notice = room.playView.topView.memoView;
        assertTrue(waitFor(() -> notice.isShown() && notice.getText().toString()
                .equals("客人停止付費請主持人準備!!!\n免費視訊將在 30 秒後開啟\n\n立即啟動")));
        tap(notice);
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("確定立即啟動", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The notice must be both hidden and empty, so a notice that is hidden but still holds its
        // text fails.
        assertTrue(waitFor(() -> !notice.isShown() && notice.getText().length() == 0));
        // Checked once, without a wait, after the notice has already gone.
        assertEquals("付費名單(0)", room.playView.billboard.headerText.getText().toString());
    }
}
