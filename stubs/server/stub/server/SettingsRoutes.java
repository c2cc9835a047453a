// Stand-in for the app's remote services: the account settings' own routes (profile edits).
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.server.Router.Fail;

import java.util.List;

import static stub.server.Json.*;

/** Routes of the settings screens that Routes.java does not have. */
final class SettingsRoutes {
    /** The profile fields a user may change on their own account. */
    private static final List<String> EDITABLE = List.of("FirstName", "LastName", "Emails");

    private SettingsRoutes() {
    }

    static void install(Router r, Store s) {
        r.on("PUT /v2/users/{id}", q -> {
            if (!q.p("id").equals(q.userId())) throw new Fail(403, "Another user's data");
            JsonObject b = q.json();
            JsonElement emails = b.get("Emails");
            if (emails != null && emails.isJsonArray()) {
                for (JsonElement e : emails.getAsJsonArray()) {
                    String address = Store.str(e.getAsJsonObject(), "Address");
                    if (address == null || !address.contains("@")) throw new Fail(400, "A valid email is required", "InvalidEmail");
                    JsonObject other = s.userByName(address);
                    if (other != null && other != q.user) throw new Fail(409, "This email is already registered", "EmailTaken");
                }
            }
            for (String k : EDITABLE) if (b.has(k)) q.user.add(k, b.get(k));
            return out(q.user);
        });
    }
}
