// Stand-in for the hybrid framework's servers (see Backend): the form posts of NetWorkService/NetWorkRequestCompat
// under PREFIX (the address an H5 page hands the plugins, e.g. IntentTransformer's url), answered by funcNo with
// the framework's own JSON {"error_no","error_info","results":[..]}. Video witness queue: 501301 joins the
// queue (store "videoQueue", user ids) and answers the position, 0 = a seat ("videoSeats") takes the caller, with
// its room as host:port:room; 501302 leaves the queue. Account opening: an ID photo upload (image_type, no
// funcNo) or the recording's (file_type video) answers the card (idno, custname) of the user of user_id, or that no
// such user is held, and every upload is kept (openingPhotos) and answered by its path and key (filepath, secret);
// the face photo's comparison (img_path and img_secret_key, with the funcNo the page gives) answers pass_flag; the
// recording's check (video_file_path and video_file_secret_key) answers error_no 0 when they are an upload of
// user_id, else its error_info.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

final class FrameworkRoutes {
    static final String PREFIX = "/servlet/";

    private FrameworkRoutes() {
    }

    static JsonObject answer(Map<String, String> form, Backend b) {
        String funcNo = form.getOrDefault("funcNo", "");
        JsonPrimitive user = new JsonPrimitive(form.getOrDefault("user_id", ""));
        JsonObject reply = new JsonObject();
        JsonArray results = new JsonArray();
        synchronized (b.store) {
            JsonArray queue = b.store.list("videoQueue");
            JsonArray seats = b.store.list("videoSeats");
            if ("501301".equals(funcNo)) {
                if (!queue.contains(user)) {
                    queue.add(user);
                }
                int position = 0;
                while (!queue.get(position).equals(user)) {
                    position++;
                }
                JsonObject row = new JsonObject();
                row.addProperty("staff_exist", String.valueOf(seats.size() > 0));
                row.addProperty("queue_location", String.valueOf(position));
                row.addProperty("server_roomNo", seats.size() == 0 ? "" : "127.0.0.1:" + b.port() + ":"
                        + seats.get(0).getAsJsonObject().get("ROOM_NO").getAsString());
                results.add(row);
            } else if ("501302".equals(funcNo)) {
                queue.remove(user);
            } else if (form.containsKey("image_type") || form.containsKey("img_path") || "video".equals(form.get("file_type"))
                    || form.containsKey("video_file_path")) {
                // an upload (the ID photo's, IdentityPhotoActivity's is_ocr 1, reads the card of user_id as the store holds it;
                // OneWayVideoActivity's recording), a face photo's comparison or the recording's check, for a user the store holds
                JsonObject u = b.store.user(user.getAsString());
                if (u == null) {
                    reply.addProperty("error_no", -1);
                    reply.addProperty("error_info", "用户不存在");
                    return reply;
                }
                JsonObject row = new JsonObject();
                if (form.containsKey("video_file_path")) {
                    // the recording's check (OneWayVideoActivity.singleVerify): passes when the recording at video_file_path
                    // with video_file_secret_key is one user_id uploaded
                    if (!uploaded(b, form.get("video_file_path"), form.get("video_file_secret_key"), user)) {
                        reply.addProperty("error_no", -1);
                        reply.addProperty("error_info", "视频文件不存在或已失效");
                        return reply;
                    }
                } else if (form.containsKey("img_path")) {
                    // the face photo's comparison (FaceVerifyActivity, isFace 1): passes (1) when the photo at img_path with
                    // img_secret_key is one user_id uploaded and the user holds an ID card to compare it with, else 0
                    row.addProperty("pass_flag", uploaded(b, form.get("img_path"), form.get("img_secret_key"), user)
                            && !Beans.str(u, "ID_NO").isEmpty() ? "1" : "0");
                } else {
                    // an upload, kept for user_id (openingPhotos): its stored path and key, and the card (the ID photo's)
                    row.addProperty("filepath", "/upload/" + user.getAsString() + "/" + PayKit.newId("F"));
                    row.addProperty("secret", PayKit.newId("K"));
                    JsonObject photo = row.deepCopy();
                    photo.add("user_id", user);
                    b.store.list("openingPhotos").add(photo);
                    row.addProperty("idno", Beans.str(u, "ID_NO"));
                    row.addProperty("custname", Beans.str(u, "USRCNM"));
                }
                results.add(row);
            } else {
                reply.addProperty("error_no", -1);
                reply.addProperty("error_info", "未知功能号: " + funcNo);
                return reply;
            }
        }
        reply.addProperty("error_no", 0);
        reply.addProperty("error_info", "");
        reply.add("results", results);
        return reply;
    }

    /** Whether the upload kept at `path` (openingPhotos) has the key `secret` and was uploaded by `user`. */
    private static boolean uploaded(Backend b, String path, String secret, JsonPrimitive user) {
        JsonObject upload = b.store.find("openingPhotos", "filepath", path);
        return upload != null && Beans.str(upload, "secret").equals(secret) && Beans.str(upload, "user_id").equals(user.getAsString());
    }
}
