// Stand-in for the app's remote services: the route table (paths as in /work/briefs/server-paths.md).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import stub.server.Router.Fail;
import stub.server.Router.Req;
import stub.server.Router.Res;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static stub.server.Json.*;

/** Registers every path. Generic per-user collections go through {@link #crud}; the rest have small handlers. */
final class Routes {
    private static final Set<String> SCOPES = Set.of("full", "restricted", "delete:user");

    private final Router r;
    private final Store s;

    private Routes(Router r, Store s) {
        this.r = r;
        this.s = s;
    }

    static void install(Router router, Store store) {
        Routes x = new Routes(router, store);
        x.auth();
        x.v2();
        x.v1AndPush();
        x.sf();
        x.timelineAndIncidents();
        x.servicesAndImages();
        x.hooks();
        SettingsRoutes.install(router, store);
        PlacesRoutes.install(router, store);
        TimelineRoutes.install(router, store);
        RoadsideRoutes.install(router, store);
        LiveRoutes.install(router, store);
    }

    // ---------------------------------------------------------------- auth and identity

    private void auth() {
        r.on("POST /identity/oauth2/token", false, q -> {
            Map<String, List<String>> form = new HashMap<>();
            Router.parseQuery(q.text(), form);
            String grant = first(form, "grant_type");
            if ("password".equals(grant)) {
                // The sign-in form's phone mode sends the phone's digits (country code first) as the user name.
                String name = first(form, "username");
                JsonObject u = s.userByName(name);
                if (u == null && name != null) u = userByPhone(name, true);
                String pw = first(form, "password");
                if (u == null || pw == null || !pw.equals(Store.str(u, "Password"))) {
                    throw new Fail(400, oauthError("invalid_grant", "Wrong user name or password"));
                }
                String scope = first(form, "scope");
                Set<String> allowed = u.has("Scopes") ? strings(u.getAsJsonArray("Scopes")) : SCOPES;
                if (scope != null) {
                    for (String w : scope.split("[ ,]+")) {
                        if (!w.isEmpty() && !allowed.contains(w)) {
                            throw new Fail(400, oauthError("invalid_scope", "Scope not allowed: " + w));
                        }
                    }
                }
                return s.issue(Store.id(u), scope == null ? "full" : scope);
            }
            if ("refresh_token".equals(grant)) {
                String refresh = first(form, "refresh_token");
                JsonObject t = s.token(refresh, true);
                if (t == null || s.get("users", Store.str(t, "user")) == null) {
                    throw new Fail(400, oauthError("invalid_grant", "Unknown refresh token"));
                }
                s.forget(refresh);
                // The refresh request's own scope parameter is ignored here, and the new tokens
                // are issued with the old token's scope, unlike OAuth 2.0, where a refresh request
                // may ask for a narrower scope than the one first granted.
                return s.issue(Store.str(t, "user"), Store.str(t, "scope"));
            }
            throw new Fail(400, oauthError("unsupported_grant_type", "grant_type " + grant));
        });

        r.on("POST /identity/account/register", false, q -> {
            basic(q);
            JsonObject b = q.json();
            String email = pick(b, "Email", "email");
            String pw = pick(b, "Password", "password");
            String phone = pick(b, "PhoneNumber", "phone", "Phone");
            if (email == null || !email.contains("@")) return errors("InvalidEmail", "A valid email is required");
            if (s.userByName(email) != null) return errors("EmailTaken", "This email is already registered");
            // A number another account holds is refused as a taken e-mail is (digits compared, as sign-in finds it).
            if (phone != null && userByPhone(phone, false) != null) {
                return errors("PhoneNumberTaken", "This phone number is already registered");
            }
            if (pw == null || pw.length() < 6) return errors("InvalidPassword", "The password is too short");
            JsonObject u = new JsonObject();
            u.addProperty("Id", Store.newId());
            u.addProperty("UserName", email);
            u.add("Emails", arr(obj("Address", email)));
            JsonArray phones = new JsonArray();
            if (phone != null && !phone.isBlank()) {
                phones.add(phoneNumber(phone, false));
                newPin(Store.str(phones.get(0).getAsJsonObject(), "PhoneNumber"));
            }
            u.add("PhoneNumbers", phones);
            u.addProperty("CreatedOn", System.currentTimeMillis());
            u.addProperty("Password", pw);
            s.put("users", u);
            return errors(null, null);
        });

        r.on("POST /identity/account/forgot-password", false, q -> {
            basic(q);
            JsonObject b = q.json();
            String who = pick(b, "EmailOrPhone", "email", "phone", "Email", "Phone");
            JsonObject u = s.userByName(who);
            if (u == null && who != null) u = userByPhone(who, false);
            if (u == null) return errors("UserNotFound", "No account for " + who);
            JsonObject reset = obj("UserId", Store.id(u));
            reset.addProperty("_key", Store.newId());
            s.put("resettokens", reset);
            // The e-mail or text message a person would get: the link the app answers (ResetPasswordSplashActivity).
            String link = "motion://reset-password?ResetToken=" + Store.str(reset, "_key") + "&Id=" + Store.id(u);
            System.out.println(who.contains("@") ? "E-mail to " + who + ": reset your password at " + link
                    : "SMS to " + who + ": your reset code is " + Store.str(reset, "_key") + ", or open " + link);
            return errors(null, null);
        });

        r.on("POST /identity/account/reset-password", false, q -> {
            basic(q);
            JsonObject b = q.json();
            String pw = pick(b, "Password", "password");
            String token = pick(b, "ResetToken", "resetToken");
            JsonObject reset = s.get("resettokens", token);
            if (reset == null) return errors("ExpiredToken", "The reset link has expired");
            if (pw == null || !pw.equals(pick(b, "ConfirmPassword", "confirmPassword"))) {
                return errors("PasswordMismatch", "The passwords do not match");
            }
            if (pw.length() < 6) return errors("InvalidPassword", "The password is too short");
            s.remove("resettokens", token);
            JsonObject u = s.get("users", Store.str(reset, "UserId"));
            if (u == null) return errors("UserNotFound", "The account no longer exists");
            u.addProperty("Password", pw);
            return errors(null, null);
        });

        // IdentityApi: glovebox phone verification
        r.on("POST /identity/devices", q -> {
            String phone = q.q("phone");
            if (phone == null || phone.isBlank()) throw new Fail(400, "phone is required");
            newPin(phone);
            return msg("Sent");
        });
        r.on("POST /identity/devices/verify", q -> {
            JsonObject b = q.json();
            checkPin(Store.str(b, "phoneNumber"), Store.str(b, "pin"));
            return msg("Verified");
        });
    }

    // ---------------------------------------------------------------- V2: user, vehicles, devices, geofences

    private void v2() {
        r.on("GET /v2/me", q -> out(q.user));
        r.on("GET /v2/users/{id}", q -> out(self(q)));
        r.on("DELETE /v2/users/{id}", q -> {
            JsonObject t = s.token(q.token, false);
            self(q);
            if (!Arrays.asList(String.valueOf(Store.str(t, "scope")).split("[ ,]+")).contains("delete:user")) {
                throw new Fail(403, "The token may not delete this user");
            }
            s.deleteUser(q.userId());
            return msg("Deleted");
        });
        r.on("PUT /v2/users/{id}/phonenumbers/{phone}", q -> {
            JsonObject u = self(q);
            String phone = q.p("phone");
            JsonArray phones = u.has("PhoneNumbers") ? u.getAsJsonArray("PhoneNumbers") : new JsonArray();
            u.add("PhoneNumbers", phones);
            JsonObject entry = null;
            for (JsonElement e : phones) {
                if (phone.equals(Store.str(e.getAsJsonObject(), "PhoneNumber"))) entry = e.getAsJsonObject();
            }
            if (entry == null) phones.add(entry = phoneNumber(phone, false));
            if (q.q("pin") != null) {
                checkPin(phone, q.q("pin"));
                entry.addProperty("Verified", true);
            } else if ("true".equalsIgnoreCase(q.q("sendVerification"))) {
                entry.addProperty("Verified", false);
                newPin(phone);
            }
            return entry;
        });
        r.on("DELETE /v2/users/{id}/phonenumbers/{phone}", q -> {
            JsonObject u = self(q);
            if (u.has("PhoneNumbers")) {
                JsonArray kept = new JsonArray();
                for (JsonElement e : u.getAsJsonArray("PhoneNumbers")) {
                    if (!q.p("phone").equals(Store.str(e.getAsJsonObject(), "PhoneNumber"))) kept.add(e);
                }
                u.add("PhoneNumbers", kept);
            }
            return msg("Deleted");
        });
        r.on("GET /v2/users/{id}/privacy", q -> {
            JsonObject p = s.get("privacy", Store.id(self(q)));
            return p == null ? new JsonObject() : out(p);
        });
        r.on("PUT /v2/users/{id}/privacy/sell", q -> {
            String id = Store.id(self(q));
            JsonObject p = s.get("privacy", id);
            if (p == null) p = s.put("privacy", obj("_key", id));
            return out(merge(p, q.json()));
        });
        r.on("POST /v2/users/{id}/privacy/requests", q -> {
            JsonObject b = q.json();
            b.addProperty("userId", Store.id(self(q)));
            return out(create("privacyrequests", b, "id", q.userId()));
        });

        crud("/v2/vehicles", "vehicles", Shape.LIST, "Id", false);
        r.on("PUT /v2/vehicles/{id}/merge/{otherId}", q -> {
            JsonObject keep = vehicle(q, q.p("id"));
            JsonObject other = vehicle(q, q.p("otherId"));
            for (JsonObject t : s.all("trips")) {
                if (Store.id(other).equals(Store.str(t, "VehicleId"))) t.addProperty("VehicleId", Store.id(keep));
            }
            s.remove("vehicles", Store.str(other, "_key"));
            return msg("Merged");
        });
        r.on("GET /v2/vehicles/{id}/vin", q -> {
            JsonElement vin = vehicle(q, q.p("id")).get("VinDetails");
            if (vin == null || vin.isJsonNull()) throw new Fail(404, "No VIN details");
            return vin;
        });
        r.on("GET /v2/vehicles/{id}/trips", q -> {
            String vid = Store.id(vehicle(q, q.p("id")));
            List<JsonObject> trips = filter(s.all("trips"), t -> vid.equals(Store.str(t, "VehicleId")));
            if (q.q("orderby") == null) sort(trips, "EndTimestamp", true);
            return wrap(Shape.LIST, trips, q);
        });
        r.on("GET /v2/vehicles/{id}/trips/{tripId}/polyline", q -> {
            JsonObject trip = trip(q, q.p("tripId"));
            JsonObject p = obj("Id", Store.id(trip));
            p.add("Polyline", trip.get("Polyline"));
            if (trip.has("Heading")) p.add("Heading", trip.get("Heading"));
            return p;
        });
        r.on("GET /v2/vehicles/{id}/aggregates/{measure}", q -> {
            String vid = Store.id(vehicle(q, q.p("id")));
            Long since = millis(q.q("since"));
            Long before = millis(q.q("before"));
            List<JsonObject> rows = filter(s.all("aggregates"), a -> vid.equals(Store.str(a, "VehicleId"))
                    && q.p("measure").equalsIgnoreCase(Store.str(a, "Measure"))
                    && (since == null || time(a.get("Date")) >= since)
                    && (before == null || time(a.get("Date")) < before));
            if (q.q("orderby") == null) sort(rows, "Date", true);
            return wrap(Shape.LIST, rows, q);
        });
        r.on("GET /v2/vehicles/{id}/statistics", q -> keyed("statistics", Store.id(vehicle(q, q.p("id")))));
        r.on("PUT /v2/vehicles/{id}/diagnosticcodes/{code}", q -> {
            JsonObject v = vehicle(q, q.p("id"));
            JsonObject b = q.json();
            if (v.has("DiagnosticCodes") && v.get("DiagnosticCodes").isJsonArray()) {
                for (JsonElement e : v.getAsJsonArray("DiagnosticCodes")) {
                    JsonObject dtc = e.getAsJsonObject();
                    if (q.p("code").equalsIgnoreCase(Store.str(dtc, "Code"))) {
                        dtc.add("Ignored", b.has("Ignored") ? b.get("Ignored") : b.get("ignored"));
                        return dtc;
                    }
                }
            }
            throw new Fail(404, "No diagnostic code " + q.p("code"));
        });
        r.on("POST /v2/trips/exports", q -> {
            create("exports", q.json(), "id", q.userId());
            return msg("Export queued");
        });

        r.on("GET /v2/mojios", q -> wrap(Shape.LIST, s.owned("mojios", q.userId()), q));
        r.on("GET /v2/mojios/{id}", q -> out(mojio(q, q.p("id"))));
        r.on("PUT /v2/mojios", q -> {
            JsonObject b = q.json();
            String imei = pick(b, "Imei", "IMEI", "imei");
            JsonObject m = imei == null ? null
                    : filter(s.all("mojios"), x -> imei.equals(pick(x, "Imei", "IMEI"))).stream()
                    .findFirst().orElse(null);
            if (m == null) throw new Fail(400, "No device with this IMEI", "InvalidImei");
            String owner = Store.str(m, "_owner");
            if (owner != null && !owner.equals(q.userId())) {
                throw new Fail(409, "Device already claimed", "AlreadyClaimed");
            }
            if (owner != null) throw new Fail(409, "Device already on this account", "ClaimedByUser");
            m.addProperty("_owner", q.userId());
            JsonObject v = s.get("vehicles", Store.str(m, "VehicleId"));
            if (v != null) {
                v.addProperty("_owner", q.userId());
                v.addProperty("MojioId", Store.id(m));
            }
            return out(m);
        });
        r.on("DELETE /v2/mojios/{id}", q -> {
            JsonObject m = mojio(q, q.p("id"));
            m.remove("_owner");
            JsonObject v = s.get("vehicles", Store.str(m, "VehicleId"));
            if (v != null) v.remove("MojioId");
            return msg("Unclaimed");
        });
        r.on("PUT /v2/mojios/{id}/wifiradio", q -> {
            JsonObject m = mojio(q, q.p("id"));
            JsonObject radio = m.has("WifiRadio") && m.get("WifiRadio").isJsonObject() ? m.getAsJsonObject("WifiRadio") : new JsonObject();
            m.add("WifiRadio", merge(radio, q.json()));
            return out(m);
        });
        r.on("GET /v2/mojios/{id}/configuration", q -> {
            JsonObject c = s.get("configurations", Store.id(mojio(q, q.p("id"))));
            return c == null ? new JsonObject() : out(c);
        });
        r.on("PUT /v2/mojios/{id}/configuration", q -> {
            String id = Store.id(mojio(q, q.p("id")));
            JsonObject c = s.get("configurations", id);
            if (c == null) c = s.put("configurations", obj("_key", id));
            JsonObject t = out(merge(c, q.json()));
            t.addProperty("Id", Store.newId());
            t.addProperty("Status", "Accepted");
            return t;
        });

        crud("/v2/geofences", "geofences", Shape.LIST, "Id", true);
    }

    // ---------------------------------------------------------------- V1 storage and push

    private void v1AndPush() {
        r.on("GET /v1/{res}/{id}/storage", q -> {
            String prefix = storageOwner(q) + "/";
            JsonArray data = new JsonArray();
            for (JsonObject e : s.all("storage")) {
                if (Store.str(e, "_key").startsWith(prefix)) {
                    JsonObject o = obj("Key", Store.str(e, "Key"));
                    o.addProperty("Value", Store.str(e, "Value"));
                    data.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.add("Data", data);
            return o;
        });
        r.on("GET /v1/{res}/{id}/storage/{key}", q -> {
            JsonObject e = s.get("storage", storageOwner(q) + "/" + q.p("key"));
            if (e == null) throw new Fail(404, "No value for " + q.p("key"));
            return new JsonPrimitive(Store.str(e, "Value"));
        });
        r.on("PUT /v1/{res}/{id}/storage/{key}", q -> {
            String text = q.text();
            String value = text;
            try {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) value = e.getAsString();
            } catch (RuntimeException notJson) {
                // raw text: stored as sent
            }
            JsonObject e = obj("_key", storageOwner(q) + "/" + q.p("key"));
            e.addProperty("Resource", q.p("res"));
            e.addProperty("ResourceId", q.p("id"));
            e.addProperty("Key", q.p("key"));
            e.addProperty("Value", value);
            s.put("storage", e);
            return new JsonPrimitive(value);
        });
        r.on("DELETE /v1/{res}/{id}/storage/{key}", q -> {
            s.remove("storage", storageOwner(q) + "/" + q.p("key"));
            return msg("Deleted");
        });

        r.on("PUT /push/{res}/observers/{key}", q -> {
            JsonObject o = q.json();
            o.addProperty("_key", q.userId() + "/" + q.p("res") + "/" + q.p("key"));
            o.addProperty("_owner", q.userId());
            return out(s.put("observers", o));
        });
        r.on("GET /push/{res}/observers/{key}",
                q -> keyed("observers", q.userId() + "/" + q.p("res") + "/" + q.p("key")));
        r.on("DELETE /push/{res}/observers/{key}", q -> {
            s.remove("observers", q.userId() + "/" + q.p("res") + "/" + q.p("key"));
            return msg("Deleted");
        });
        r.on("DELETE /push/transports/{id}", q -> {
            String id = q.p("id");
            String bare = id.contains("://") ? id.substring(id.indexOf("://") + 3) : id;
            for (JsonObject o : s.owned("observers", q.userId())) {
                if (!o.has("Transports") && !o.has("transports")) continue;
                String name = o.has("Transports") ? "Transports" : "transports";
                JsonArray kept = new JsonArray();
                for (JsonElement t : o.getAsJsonArray(name)) {
                    boolean hit = t.isJsonObject() && t.getAsJsonObject().entrySet().stream().anyMatch(e ->
                            e.getValue().isJsonPrimitive() && (id.equals(e.getValue().getAsString())
                                    || bare.equals(e.getValue().getAsString())));
                    if (!hit) kept.add(t);
                }
                o.add(name, kept);
            }
            return msg("Deleted");
        });
    }

    // ---------------------------------------------------------------- SF API (root)

    private void sf() {
        r.on("GET /trips/{id}", q -> out(trip(q, q.p("id"))));
        r.on("GET /vehicles/{id}/serviceschedule", q -> {
            // An interval is completed once a completed service of the vehicle reached its distance. distanceKey is in
            // miles (as the app shows it); each completed odometer is in the DistanceUnit it states (the user's
            // unit, KILOMETERS or MILES), so the distance is taken into that unit, rounded as the app's list shows it.
            String vid = Store.id(vehicle(q, q.p("id")));
            JsonObject stored = s.get("serviceschedules", vid);
            // A car of the user with no stored schedule has an empty one.
            JsonObject schedule = stored != null ? out(stored)
                    : JsonParser.parseString("{\"serviceIntervals\": [], \"serviceItems\": []}").getAsJsonObject();
            List<JsonObject> done = s.all("completedservices").stream().filter(c -> vid.equals(Store.str(c, "vehicleId")))
                    .map(c -> c.getAsJsonObject("completedOdometer")).filter(o -> o != null && pick(o, "Value") != null)
                    .collect(Collectors.toList());
            if (schedule.has("serviceIntervals")) for (JsonElement i : schedule.getAsJsonArray("serviceIntervals")) {
                double miles = i.getAsJsonObject().get("distanceKey").getAsDouble();
                if (done.stream().anyMatch(o -> Math.round(miles * ("KILOMETERS".equalsIgnoreCase(pick(o, "DistanceUnit"))
                        ? 1.609344 : 1)) <= Double.parseDouble(pick(o, "Value")))) i.getAsJsonObject().addProperty("completed", true);
            }
            return schedule;
        });
        r.on("GET /vehicles/{id}/serviceschedule/completed", q -> {
            String vid = Store.id(vehicle(q, q.p("id")));
            return outAll(filter(s.all("completedservices"),
                    c -> vid.equals(Store.str(c, "vehicleId")) || vid.equals(Store.str(c, "VehicleId"))));
        });
        r.on("POST /vehicles/{id}/serviceschedule/completed", q -> {
            JsonObject c = q.json();
            c.addProperty("vehicleId", Store.id(vehicle(q, q.p("id"))));
            if (!c.has("id")) c.addProperty("id", Store.newId());
            return out(s.put("completedservices", c));
        });
        r.on("GET /repair/dtc", q -> {
            Set<String> codes = q.qs("codes").stream().map(String::toUpperCase).collect(Collectors.toSet());
            return wrap(Shape.DATA, filter(s.all("dtcdescriptions"), d -> {
                String c = pick(d, "code", "Code");
                return c != null && codes.contains(c.toUpperCase());
            }), q);
        });
        r.on("GET /repair/services", q -> wrap(Shape.DATA, filter(s.all("servicedescriptions"), d -> !d.has("location")
                || near(d.getAsJsonObject("location"), q.q("lat"), q.q("lng"), null)), q));
        r.on("GET /vehicles/{id}/intelligentfuel", q -> {
            JsonObject f = s.get("intelligentfuel", Store.id(vehicle(q, q.p("id"))));
            return f == null ? Res.empty() : out(f);
        });
        r.on("POST /vehicles/{id}/smartfuel/poke", q -> {
            JsonObject p = obj("vehicleId", Store.id(vehicle(q, q.p("id"))));
            p.addProperty("mojioId", q.q("mojioId"));
            create("pokes", p, "id", q.userId());
            return msg("Poked");
        });
        r.on("GET /vehicles/{id}/activitysettings", q -> {
            String vid = Store.id(vehicle(q, q.p("id")));
            JsonObject a = s.get("activitysettings", vid);
            return a == null ? obj("Id", vid) : out(a);
        });
        r.on("PUT /vehicles/{id}/activitysettings", q -> {
            String vid = Store.id(vehicle(q, q.p("id")));
            JsonObject a = s.get("activitysettings", vid);
            if (a == null) a = s.put("activitysettings", obj("_key", vid));
            merge(a, q.json());
            return msg("Updated");
        });

        r.on("GET /glovebox/documents", q -> {
            List<String> types = q.qs("types");
            return wrap(Shape.DATA, filter(s.owned("documents", q.userId()),
                    d -> types.isEmpty() || types.contains(pick(d, "type", "documentType", "Type"))), q);
        });
        r.on("POST /glovebox/documents", q -> out(create("documents", VehicleServicesRoutes.scanned(q.json(), s), "id", q.userId())));
        crud("/glovebox/documents", "documents", null, "id", true);
        crud("/sos/contacts", "soscontacts", Shape.ARRAY, "id", true);
        r.on("POST /sos/vehicles/{id}", q -> {
            String vid = Store.id(vehicle(q, q.p("id")));
            if (s.owned("soscontacts", q.userId()).isEmpty()) throw new Fail(400, "No SOS contacts", "NoContacts");
            JsonObject log = obj("vehicleId", vid);
            log.add("contacts", outAll(s.owned("soscontacts", q.userId())));
            log.addProperty("timestamp", Store.nowIso());
            create("sosrequests", log, "id", q.userId());
            return msg("Sent");
        });

        r.on("GET /vehicledata/years", q -> strings(distinct(s.all("vehicledata"), "Year", x -> true), true));
        r.on("GET /vehicledata/makes", q -> strings(distinct(s.all("vehicledata"), "Make",
                x -> eq(q.q("year"), Store.str(x, "Year"))), false));
        r.on("GET /vehicledata/models", q -> {
            JsonArray out = new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            for (JsonObject x : s.all("vehicledata")) {
                if (!eq(q.q("make"), Store.str(x, "Make")) || !eq(q.q("year"), Store.str(x, "Year"))) continue;
                if (!seen.add(Store.str(x, "Model"))) continue;
                out.add(x.has("ModelInfo") ? x.get("ModelInfo") : obj("Name", Store.str(x, "Model")));
            }
            return out;
        });
        r.on("GET /vehicledata/vehicles", q -> outAll(filter(s.all("vehicledata"),
                x -> eq(q.q("year"), Store.str(x, "Year")) && eq(q.q("make"), Store.str(x, "Make"))
                        && eq(q.q("model"), Store.str(x, "Model")))));

        // ServiceLinkApi
        for (String kind : List.of("location", "postalCode", "region")) {
            r.on("GET /Fuel/stations/" + kind, q -> VehicleServicesRoutes.stations(filter(s.all("gasstations"), g -> switch (kind) {
                case "location" -> near(g, q);
                case "postalCode" -> eq(q.q("postalCode"), pick(g, "postalCode", "PostalCode"));
                default -> eq(q.q("city"), pick(g, "city", "City")) && eq(q.q("state"), pick(g, "state", "State"));
            }), q));
        }
        r.on("GET /Repairs/shops", q -> nested(VehicleServicesRoutes.nearest(filter(s.all("repairshops"), g -> near(g, q)
                && (q.q("searchString") == null || String.valueOf(pick(g, "name", "Name")).toLowerCase()
                .contains(q.q("searchString").toLowerCase()))), q, "distanceKilometers")));
        r.on("GET /Repairs/shops/{id}", q -> {
            JsonObject d = s.get("repairshopdetails", q.p("id"));
            if (d == null) d = s.get("repairshops", q.p("id"));
            if (d == null) throw new Fail(404, "No repair shop " + q.p("id"));
            return out(d);
        });
    }

    // ---------------------------------------------------------------- Timeline and incidents (root)

    private void timelineAndIncidents() {
        r.on("GET /timeline/assets/{id}", q -> {
            List<JsonObject> items = timeline(q);
            Integer take = q.qi("take");
            JsonObject o = new JsonObject();
            o.add("data", outAll(take == null || items.size() <= take ? items : items.subList(0, take)));
            return o;
        });
        r.on("GET /timeline/assets/{id}/entities", q -> {
            List<JsonObject> items = timeline(q);
            Integer top = q.qi("top");
            boolean more = top != null && items.size() > top;
            JsonObject data = new JsonObject();
            data.add("data", outAll(more ? items.subList(0, top) : items));
            JsonObject o = new JsonObject();
            o.add("entities", data);
            JsonObject current = s.get("timeline", Store.str(vehicle(q, q.p("id")), "CurrentTrip"));
            o.add("inProgressTrip", current == null ? null : out(current));
            o.addProperty("moreData", more);
            return o;
        });
        r.on("GET /vehicles/{vehicleId}/trips/{id}/speedingviolations", q -> {
            String tid = Store.id(trip(q, q.p("id")));
            return outAll(filter(s.all("speedingviolations"), v -> tid.equals(Store.str(v, "TripId"))));
        });
        r.on("PATCH /trips/{id}/details", q -> {
            JsonObject t = trip(q, q.p("id"));
            JsonObject details = t.has("Details") ? t.getAsJsonObject("Details") : new JsonObject();
            t.add("Details", merge(details, q.json()));
            for (JsonObject i : s.all("timeline")) {
                JsonObject result = i.has("result") && i.get("result").isJsonObject() ? i.getAsJsonObject("result") : null;
                if (result != null && Store.id(t).equals(Store.id(result))) merge(result, q.json()).add("tripDetails", q.json());
            }
            return null;
        });
        r.on("POST /trips/{id}/tags/{tag}", q -> {
            JsonObject t = trip(q, q.p("id"));
            JsonArray tags = t.has("Tags") && t.get("Tags").isJsonArray() ? t.getAsJsonArray("Tags") : new JsonArray();
            if (!tags.contains(new JsonPrimitive(q.p("tag")))) tags.add(q.p("tag"));
            t.add("Tags", tags);
            syncTags(Store.id(t), tags);
            return tags;
        });
        r.on("DELETE /trips/{id}/tags/{tag}", q -> {
            JsonObject t = trip(q, q.p("id"));
            if (t.has("Tags") && t.get("Tags").isJsonArray()) {
                t.getAsJsonArray("Tags").remove(new JsonPrimitive(q.p("tag")));
                syncTags(Store.id(t), t.getAsJsonArray("Tags"));
            }
            return null;
        });
        r.on("POST /TripSummaries/exports", q -> {
            create("exports", q.json(), "id", q.userId());
            return null;
        });

        r.on("GET /emergency/incidents/inprogress", q -> outAll(filter(s.owned("incidents", q.userId()),
                i -> !bool(i, "isAborted") && !bool(i, "closed"))));
        r.on("POST /emergency/incidents/vehicles/{vehicleId}", q -> {
            JsonObject v = vehicle(q, q.p("vehicleId"));
            JsonObject i = q.json();
            i.addProperty("vehicleId", Store.id(v));
            i.addProperty("userId", q.userId());
            i.addProperty("requestSource", "App");
            i.add("vehicleLocation", v.get("Location"));
            i.addProperty("isAborted", false);
            i.addProperty("isInvoked", false);
            i.addProperty("incidentTimestamp", Store.nowIso());
            return out(create("incidents", i, "id", q.userId()));
        });
        r.on("GET /emergency/incidents/{id}", q -> out(owned("incidents", q)));
        r.on("PUT /emergency/incidents/{id}", q -> {
            JsonObject i = merge(owned("incidents", q), q.json());
            i.addProperty("isInvoked", true);
            i.addProperty("invokedTimestamp", Store.nowIso());
            return out(i);
        });
        r.on("PATCH /emergency/incidents/{id}", q -> {
            JsonObject i = owned("incidents", q);
            i.addProperty("isAborted", true);
            i.addProperty("abortedTimestamp", Store.nowIso());
            return null;
        });
    }

    // ---------------------------------------------------------------- services (roadside, payments) and images

    private void servicesAndImages() {
        r.on("GET /services/roadside/requests/active", q -> outAll(filter(s.owned("roadsiderequests", q.userId()),
                x -> !List.of("Cancelled", "Completed").contains(Store.str(x, "status")))));
        r.on("POST /services/roadside/requests", q -> {
            // The request as the app reads it back: what was sent, its vehicle and service, a new job.
            JsonObject b = obj("status", "NewJob");
            b.add("serviceRequestInfo", q.json());
            b.addProperty("serviceType", Store.str(q.json(), "serviceType"));
            b.addProperty("vehicleVin", Store.str(q.json(), "vin"));
            b.addProperty("requestDate", Store.nowIso());
            JsonObject x = create("roadsiderequests", b, "id", q.userId());
            x.addProperty("requestId", Store.id(x));
            return out(x);
        });
        r.on("GET /services/roadside/requests/{id}", q -> out(owned("roadsiderequests", q)));
        r.on("DELETE /services/roadside/requests/{id}", q -> {
            owned("roadsiderequests", q).addProperty("status", "Cancelled");
            return null;
        });
        r.on("GET /services/roadside/credits/{mojioId}", q -> keyed("credits", Store.id(mojio(q, q.p("mojioId")))));
        r.on("GET /services/roadside/availability", q -> {
            // Whether the provider serves the place: inside an area of the seed's coverage (centre, radius in km);
            // a seed without coverage is served everywhere.
            if (q.q("lat") == null || q.q("lng") == null) throw new Fail(400, "lat and lng are required");
            double lat = Double.parseDouble(q.q("lat"));
            double lng = Double.parseDouble(q.q("lng"));
            List<JsonObject> areas = s.all("roadsidecoverage");
            return new JsonPrimitive(areas.isEmpty() || areas.stream().anyMatch(a -> VehicleServicesRoutes.km(lat, lng,
                    Store.num(a, "Lat"), Store.num(a, "Lng")) <= Store.num(a, "RadiusKm")));
        });
        crud("/services/payments/methods", "paymentmethods", Shape.DATA, "id", true);

        r.on("POST /img/images", q -> {
            String id = Store.newId();
            byte[][] part = firstPart(q);
            s.blobs.put(id, part[1]);
            JsonObject meta = obj("_key", id);
            meta.addProperty("contentType", new String(part[0], StandardCharsets.UTF_8));
            meta.addProperty("_owner", q.userId());
            s.put("images", meta);
            JsonObject o = obj("id", id);
            o.addProperty("Id", id);
            o.addProperty("url", "/img/images/" + id);
            return o;
        });
        r.on("GET /img/images/{id}", q -> {
            JsonObject meta = s.get("images", q.p("id"));
            if (meta == null) throw new Fail(404, "No image " + q.p("id"));
            return new Res(200, Store.str(meta, "contentType"), s.blobs.get(q.p("id")));
        });
    }

    private void hooks() {
        r.on("POST /__reset", false, q -> {
            s.reset();
            return msg("Reset");
        });
        r.on("POST /__expire", false, q -> {
            s.forget(q.q("token"));
            return msg("Expired");
        });
        r.on("GET /__state", false, q -> s.dump());
    }

    // ---------------------------------------------------------------- generic collection routes

    /** GET list (unless shape is null), POST, GET/PUT/DELETE by id of a per-user collection. */
    private void crud(String base, String col, Shape shape, String idField, boolean canCreate) {
        if (shape != null) r.on("GET " + base, q -> wrap(shape, s.owned(col, q.userId()), q));
        if (canCreate) r.on("POST " + base, q -> out(create(col, q.json(), idField, q.userId())));
        r.on("GET " + base + "/{id}", q -> out(owned(col, q)));
        r.on("PUT " + base + "/{id}", q -> out(merge(owned(col, q), q.json())));
        r.on("DELETE " + base + "/{id}", q -> {
            s.remove(col, Store.str(owned(col, q), "_key"));
            return msg("Deleted");
        });
    }

    private JsonObject create(String col, JsonObject body, String idField, String owner) {
        for (String k : new ArrayList<>(body.keySet())) if (k.startsWith("_")) body.remove(k);
        if (Store.id(body) == null || s.get(col, Store.id(body)) != null) {
            body.remove("Id");
            body.remove("id");
            body.addProperty(idField, Store.newId());
        }
        body.addProperty("CreatedOn", System.currentTimeMillis());
        body.addProperty("_owner", owner);
        return s.put(col, body);
    }

    private JsonObject owned(String col, Req q) {
        JsonObject o = s.get(col, q.p("id"));
        if (o == null || !q.userId().equals(Store.str(o, "_owner"))) throw new Fail(404, "Not found: " + q.p("id"));
        return o;
    }

    private JsonObject vehicle(Req q, String id) {
        JsonObject v = s.get("vehicles", id);
        if (v == null || !q.userId().equals(Store.str(v, "_owner"))) throw new Fail(404, "No vehicle " + id);
        return v;
    }

    private JsonObject mojio(Req q, String id) {
        JsonObject m = s.get("mojios", id);
        if (m == null || !q.userId().equals(Store.str(m, "_owner"))) throw new Fail(404, "No device " + id);
        return m;
    }

    /** A trip of one of the user's vehicles. */
    private JsonObject trip(Req q, String id) {
        JsonObject t = s.get("trips", id);
        if (t == null) throw new Fail(404, "No trip " + id);
        vehicle(q, Store.str(t, "VehicleId"));
        return t;
    }

    /** The token's user, and only if the path names it. */
    private JsonObject self(Req q) {
        if (!q.p("id").equals(q.userId())) throw new Fail(403, "Another user's data");
        return q.user;
    }

    /** "users/{id}" must be the caller; "vehicles/{id}" the caller's vehicle. Answers the storage key prefix. */
    private String storageOwner(Req q) {
        if (q.p("res").equalsIgnoreCase("users")) self(q);
        else if (q.p("res").equalsIgnoreCase("vehicles")) vehicle(q, q.p("id"));
        return q.p("res") + "/" + q.p("id");
    }

    private JsonObject keyed(String col, String key) {
        JsonObject o = s.get(col, key);
        if (o == null) throw new Fail(404, "Nothing in " + col + " for " + key);
        return out(o);
    }

    /** The trip's timeline items (id or result.id = trip id) carry the trip's tags in result.tags. */
    private void syncTags(String tripId, JsonArray tags) {
        for (JsonObject i : s.all("timeline")) {
            JsonObject result = i.has("result") && i.get("result").isJsonObject() ? i.getAsJsonObject("result") : null;
            if (tripId.equals(Store.id(i)) || tripId.equals(Store.id(result))) {
                if (result == null) i.add("result", result = obj("id", tripId));
                result.add("tags", tags.deepCopy());
            }
        }
    }

    /** The item's trip tags (result.tags) and its timelineType, lower case. */
    private static List<String> tagsOf(JsonObject i) {
        List<String> out = new ArrayList<>();
        JsonElement result = i.has("result") ? i.get("result") : i.get("Result");
        if (result != null && result.isJsonObject()) {
            JsonElement tags = result.getAsJsonObject().has("tags") ? result.getAsJsonObject().get("tags")
                    : result.getAsJsonObject().get("Tags");
            if (tags != null && tags.isJsonArray()) {
                tags.getAsJsonArray().forEach(t -> out.add(t.getAsString().toLowerCase()));
            }
        }
        String type = pick(i, "timelineType", "TimelineType");
        if (type != null) out.add(type.toLowerCase());
        return out;
    }

    /** Timeline items of the vehicle, newest first, filtered by to/from/tags/lmt. */
    private List<JsonObject> timeline(Req q) {
        String vid = Store.id(vehicle(q, q.p("id")));
        Long to = millis(q.q("to"));
        Long from = millis(q.q("from"));
        Long lmt = millis(q.q("lmt"));
        List<String> tags = q.qs("tags").stream().map(String::toLowerCase).collect(Collectors.toList());
        List<JsonObject> items = filter(s.all("timeline"), i -> {
            long at = time(i.has("startTimeAsLong") ? i.get("startTimeAsLong") : i.get("published"));
            long changed = time(i.has("lastModified") ? i.get("lastModified")
                    : i.has("published") ? i.get("published") : i.get("startTimeAsLong"));
            return vid.equals(pick(i, "vehicleId", "VehicleId")) && (to == null || at < to)
                    && (from == null || at >= from) && (lmt == null || changed >= lmt)
                    && (tags.isEmpty() || tagsOf(i).stream().anyMatch(tags::contains));
        });
        items.sort(Comparator.comparingLong((JsonObject i) ->
                time(i.has("startTimeAsLong") ? i.get("startTimeAsLong") : i.get("published"))).reversed());
        return items;
    }


    private static JsonObject oauthError(String error, String description) {
        JsonObject o = obj("error", error);
        o.addProperty("error_description", description);
        return o;
    }

    /** RegistrationResponse: {"Errors":[]} or one error. */
    private static JsonObject errors(String code, String message) {
        JsonObject o = new JsonObject();
        JsonArray a = new JsonArray();
        if (code != null) {
            JsonObject e = obj("Code", code);
            e.addProperty("Message", message);
            a.add(e);
        }
        o.add("Errors", a);
        return o;
    }

    private static JsonObject phoneNumber(String phone, boolean verified) {
        JsonObject p = obj("PhoneNumber", phone);
        p.addProperty("Verified", verified);
        return p;
    }

    /** The user with this phone number (its digits, or their end); with verified, only a verified number counts. */
    private JsonObject userByPhone(String phone, boolean verified) {
        String digits = phone.replaceAll("\\D", "");
        for (JsonObject u : s.all("users")) {
            if (!u.has("PhoneNumbers")) continue;
            for (JsonElement e : u.getAsJsonArray("PhoneNumbers")) {
                String p = Store.str(e.getAsJsonObject(), "PhoneNumber");
                if (verified && !bool(e.getAsJsonObject(), "Verified")) continue;
                if (p != null && !digits.isEmpty() && p.replaceAll("\\D", "").endsWith(digits)) return u;
            }
        }
        return null;
    }

    /** Register, forgot and reset need "Authorization: Basic base64(clientId:secret)". */
    private static void basic(Req q) {
        String h = q.header("Authorization");
        boolean ok = h != null && h.regionMatches(true, 0, "Basic ", 0, 6);
        if (ok) {
            try {
                String pair = new String(Base64.getDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8);
                ok = pair.contains(":");
            } catch (IllegalArgumentException e) {
                ok = false;
            }
        }
        if (!ok) throw new Fail(401, "Client credentials (Basic) required");
    }

    /** A pin for the phone, kept in "pins" until used (seeded, or random: read it from GET /__state); asked again, the pending pin is sent again. */
    private void newPin(String phone) {
        JsonObject p = s.get("pins", phone);
        if (p == null) {
            p = obj("_key", phone);
            p.addProperty("pin", Store.pin());
            s.put("pins", p);
        }
        // The text message a person would get.
        System.out.println("SMS to " + phone + ": your code is " + Store.str(p, "pin"));
    }

    private void checkPin(String phone, String pin) {
        JsonObject p = s.get("pins", phone);
        if (p == null || pin == null || !pin.equals(Store.str(p, "pin"))) {
            throw new Fail(400, "Wrong pin", "InvalidPin");
        }
        s.remove("pins", phone);
    }

    /** Multipart: {content type, bytes} of the first part; otherwise the whole body. */
    private static byte[][] firstPart(Req q) {
        String type = q.header("Content-Type");
        if (type == null) type = "application/octet-stream";
        int b = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || b < 0) {
            return new byte[][] {type.getBytes(StandardCharsets.UTF_8), q.body};
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String body = new String(q.body, StandardCharsets.ISO_8859_1);
        int start = body.indexOf(boundary);
        int headEnd = start < 0 ? -1 : body.indexOf("\r\n\r\n", start);
        int end = headEnd < 0 ? -1 : body.indexOf("\r\n" + boundary, headEnd);
        if (end < 0) throw new Fail(400, "Bad multipart body");
        String head = body.substring(start, headEnd).toLowerCase();
        String partType = "application/octet-stream";
        int ct = head.indexOf("content-type:");
        if (ct >= 0) partType = head.substring(ct + 13).split("\r\n")[0].trim();
        return new byte[][] {partType.getBytes(StandardCharsets.UTF_8),
                body.substring(headEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1)};
    }
}
