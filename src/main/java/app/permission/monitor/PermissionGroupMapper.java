/*
 * Maps one manifest permission string to the name of its group, so several permissions that belong
 * together collapse into a single entry after the distinct step in PermissionMonitor.
 */
package app.permission.monitor;

import android.Manifest;

import io.reactivex.functions.Function;

/** Is the mapper which helps to map permissions into the list of permission groups. */
public final class PermissionGroupMapper implements Function {

  public static final PermissionGroupMapper INSTANCE = new PermissionGroupMapper();

  @Override
  public final Object apply(Object p1) {
    // Switching on a String compares with equals, and a null input throws NullPointerException.
    switch (((String) p1)) {
      case Manifest.permission.READ_CALENDAR:
      case Manifest.permission.WRITE_CALENDAR:
        return "Calendar";

      case Manifest.permission.CAMERA:
        return "Camera";

      // For example READ_CONTACTS and GET_ACCOUNTS both give Contacts, leaving one Contacts entry
      // after deduplication.
      case Manifest.permission.READ_CONTACTS:
      case Manifest.permission.WRITE_CONTACTS:
      case Manifest.permission.GET_ACCOUNTS:
      case Manifest.permission.GET_ACCOUNTS_PRIVILEGED:
        return "Contacts";

      case Manifest.permission.ACCESS_FINE_LOCATION:
      case Manifest.permission.ACCESS_COARSE_LOCATION:
        return "Location";

      case Manifest.permission.RECORD_AUDIO:
        return "Microphone";

      case Manifest.permission.READ_CALL_LOG:
      case Manifest.permission.WRITE_CALL_LOG:
      case Manifest.permission.CALL_PHONE:
      case Manifest.permission.READ_PHONE_STATE:
      case Manifest.permission.USE_SIP:
      case Manifest.permission.PROCESS_OUTGOING_CALLS:
      case "com.android.voicemail.permission.ADD_VOICEMAIL":
        return "Phone";

      case Manifest.permission.BODY_SENSORS:
        return "Sensors";

      case Manifest.permission.SEND_SMS:
      case Manifest.permission.RECEIVE_SMS:
      case Manifest.permission.READ_SMS:
      case Manifest.permission.RECEIVE_MMS:
      case Manifest.permission.RECEIVE_WAP_PUSH:
        return "Sms";

      case Manifest.permission.READ_EXTERNAL_STORAGE:
      case Manifest.permission.WRITE_EXTERNAL_STORAGE:
        return "Storage";

      // Any permission not listed becomes Unknown, which KnownPermissionFilter then removes, so it
      // never turns into a Permission.
      default:
        return "Unknown";
    }
  }
}
