// Stand-in for the Facebook SDK's Open Graph photo-to-JSON processor interface.
package handler;

import model.ShareImage;

import org.json.JSONObject;

public interface ShareHandler {
    JSONObject toOgImageJson(ShareImage image);
}
