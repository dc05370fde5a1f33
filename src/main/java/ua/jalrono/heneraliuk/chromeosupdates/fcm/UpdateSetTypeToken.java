/*
 * Carries the full generic type HashSet<ChromeOsUpdate> so Gson builds ChromeOsUpdate elements
 * from the JSON.
 */
package ua.jalrono.heneraliuk.chromeosupdates.fcm;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

import ua.jalrono.heneraliuk.chromeosupdates.common.entity.ChromeOsUpdate;

public final class UpdateSetTypeToken extends TypeToken<HashSet<ChromeOsUpdate>> {
}
