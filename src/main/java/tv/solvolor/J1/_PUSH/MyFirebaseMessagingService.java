/*
 * Handles incoming push messages through the Firebase messaging service. For each message,
 * onMessageReceived reads a fixed sequence of fields from the message's data bundle into local
 * variables: collapse key, sender, message id, message type, notification fields, sent time,
 * destination and time to live.
 */
package tv.solvolor.J1._PUSH;

import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Objects;

import n.k_2;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

  /** Reads the fields of an incoming push message. **/
  @Override
  public final void onMessageReceived(RemoteMessage remoteMessage) {
    Bundle data = remoteMessage.a;
    String CTN;  //CTN
    String key,value;

    //collapse_key
    value = data.getString("collapse_key");
    key = value;

    // message data
    key = Objects.toString(remoteMessage.b());

    key = "from";
    value = data.getString(key);
    key = value;

    // The id is read from "google.message_id" when that key is present, and from "message_id" only
    // when it is absent.
    key = "google.message_id";  //message_id
    if (data.getString(key) != null)
      value = data.getString(key);
    else  value = data.getString("message_id");
    key = value;

    key = "message_type";
    value = data.getString(key);  //message_type
    key = value;

    // notification part
    key = Objects.toString(remoteMessage.e());
    if (remoteMessage.e() != null) {
      key = remoteMessage.e().b;
      CTN = key;

      key = remoteMessage.e().a;
      value = key;
    }

    //sent time
    key = "google.sent_time";
    // The sent time may arrive as a Long or as a String. A String that does not parse as a long
    // falls into the catch, which keeps its raw text instead.
    if (data.get(key) instanceof Long) {
      long time = (long) data.get(key);
    } else if (data.get(key) instanceof String) {
      try {
        long time = Long.parseLong(data.get(key).toString());
      } catch (NumberFormatException e) {
        key = data.get(key).toString();
      }
    }

    key = "google.to";
    key = data.getString(key);

    //time to live
    key = "google.ttl";
    // The TTL is handled the same way as the sent time, but as an int: an Integer is taken
    // directly, a numeric String is parsed, and non-numeric text is kept as is.
    if (data.get(key) instanceof Integer) {
      int time = (int) data.get(key);
    } else if (data.get(key) instanceof String) {
      try {
        int time = Integer.parseInt(data.get(key).toString());
      } catch (NumberFormatException e) {
        key = data.get(key).toString();
      }
    }

    // Check if message contains a data payload.
    if (((k_2) remoteMessage.b()).c > 0) {
      key = remoteMessage.b().toString();
    }

    if (remoteMessage.e() != null) {
      value = remoteMessage.e().b;
    }
  }

}
