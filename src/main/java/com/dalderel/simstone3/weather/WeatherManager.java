/*
 * Fetches the current weather for the player's place and turns it into game values: cloud cover,
 * wind, rain, snow and thunder, plus sun and moon positions and a sky color from a clock it keeps.
 * fetchWeather picks a query (forced city and country, pushed coordinates, a known country and
 * city, or an IP-based estimate that then calls it once more) and sends it on a background thread.
 * Responses come back to the render thread through postRunnable before applyWeatherJson parses
 * them. A good reply updates the fields and writes them to one Preferences store, while a failed
 * or bad reply falls back to the stored values through applyCachedWeather. The getters scale the
 * raw values, and a matching SimStoneGame static above -1 replaces the weather value.
 */
package com.dalderel.simstone3.weather;

import com.astro.calc.Astronomy;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.TimeUtils;
import com.dalderel.simstone3.SimStoneGame;
import com.dalderel.simstone3.stage.GameStage;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;

public class WeatherManager {
  private static final String api_key = "YOUR_OPENWEATHERMAP_APP_ID";

  /**
   * One store holds the cached weather, the last location and the forced-location settings; puts
   * only reach disk after flush().
   */
  Preferences prefs = Gdx.app
      .getPreferences("com.dalderel.simstone3.lastWeather");

  /**
   * True only when coordinates came from setLocation with isPushed true; fetchWeather queries by
   * coordinates only when this is set, and a reply's own coordinates clear it.
   */
  private boolean locationFixed = false;
  private boolean locationSet = false;
  private Double longitude;
  private Double latitude;
  private String country;
  private String city;

  private boolean pendingRefresh = false;
  private String forcedCountry = "";
  private String forcedCity = "";
  private boolean useSavedLocation = false;

  /**
   * Icon codes from every successful reply are appended here and never removed in this class, so
   * the list keeps growing across refreshes.
   */
  private Array<String> weatherIcons = new Array<>();
  private GameStage gameState;

  /**
   * Computed once, for the default zone at construction time; for example, UTC+2 gives 7,200,000
   * ms.
   */
  private final int timezoneOffset;

  /**
   * Feeds the sun and moon calculations after setTime shifts it by timezoneOffset.
   */
  private Calendar localTime;
  /**
   * Used for the hour, minute and time-string getters.
   */
  private final Calendar displayTime;

  public WeatherManager() {
    Calendar mCalendar = Calendar.getInstance();
    Date mTimeZero = mCalendar.getTime();
    timezoneOffset = mCalendar.getTimeZone().getOffset(mTimeZero.getTime());

    localTime = Calendar.getInstance();

    displayTime = Calendar.getInstance();


    // Restores the forced-location choice saved by setForcedLocation, so it survives restarts;
    // missing keys keep the defaults of empty strings and false.
    if (prefs.contains("forceCountry")) {
      forcedCountry = prefs.getString("forceCountry");
    }
    if (prefs.contains("forceCity")) {
      forcedCity = prefs.getString("forceCity");
    }
    if (prefs.contains("forceSavedLocation")) {
      useSavedLocation = prefs.getBoolean("forceSavedLocation");
    }
  }


  private float cloudAmount = 0;
  private float windSpeed = 0;
  private float rainAmount = 0;
  private float snowAmount = 0;
  private Color skyColor = new Color(0, 0, 0, 1);
  private float thunderAmount = 0;

  private boolean weatherCaptured = false;
  private boolean weatherRequested = false;


  /**
   * Returns true only for a parsed reply whose cod is "200"; the caller then reports it with
   * onWeatherCaptured. A null body or byNetRequest false goes straight to the cache. For other
   * failures, a city-not-found 404 only shows a message, and anything else loads the cache.
   */
  private boolean applyWeatherJson(String value, boolean byNetRequest) {
    if (byNetRequest) {
      Gdx.app.log("weather API", value);
      JsonValue obj = new JsonReader().parse(value);

      if (obj != null && obj.getString("cod").equals("200")) {

        // Reset before the loop so a reply without any thunderstorm id clears the previous level;
        // when several ids match, the last one wins.
        thunderAmount = 0;


        // weather ids starting with 2 are thunderstorms; 212 gets the stronger value
        if (obj.has("weather")) {
          for (JsonValue e : obj.get("weather")) {
            if (e.has("id") && String.valueOf(e.getInt("id")).substring(0, 1).equals("2")) {
              if (String.valueOf(e.getInt("id")).substring(1, 3).equals("12")) {
                thunderAmount = 70;
              } else {
                thunderAmount = 40;
              }
            }
            if (e.has("icon")) {
              weatherIcons.add(e.getString("icon"));
            }
          }
        }

        prefs.putFloat("thunderAmount", thunderAmount);


        // The reply's own coordinates are stored and passed with isPushed false, which clears
        // locationFixed; the next fetch then queries by country and city unless coordinates are
        // pushed again.
        if (obj.has("coord")) {
          JsonValue coordParsed = obj.get("coord");
          latitude = coordParsed.getDouble("lat");
          longitude = coordParsed.getDouble("lon");
          prefs.putFloat("lastLat", latitude.floatValue());
          prefs.putFloat("lastLng", longitude.floatValue());
          setLocation(latitude, longitude, false);
        }

        if (obj.has("sys")) {
          JsonValue sys = obj.get("sys");
          country = sys.getString("country");
          prefs.putString("lastCountry", country != null ? country : sys.getString("country"));
        }

        if (obj.has("name")) {
          city = obj.getString("name");
          prefs.putString("lastCity", city != null ? city : obj.getString("name"));
        }

        if (obj.has("clouds")) {
          JsonValue clouds = obj.get("clouds");
          cloudAmount = clouds.getFloat("all");

          prefs.putFloat("cloudAmount", clouds.getFloat("all"));
        }

        // A reply without wind stores 0 for the next cache load, but the field keeps its current
        // value.
        if (obj.has("wind")) {
          JsonValue wind = obj.get("wind");
          windSpeed = wind.getFloat("speed");
          prefs.putFloat("windSpeed", windSpeed);
        } else {
          prefs.putFloat("windSpeed", 0);
        }


        // "1h" is used as is, and "3h" is averaged to an hourly figure: 6 over three hours gives
        // 2. A rain object with neither key changes nothing.
        if (obj.has("rain")) {
          JsonValue rain = obj.get("rain");
          if (rain.has("1h")) {
            rainAmount = rain.getFloat("1h");
            prefs.putFloat("rainAmount", rain.getFloat("1h"));
          } else if (rain.has("3h")) {
            rainAmount = rain.getFloat("3h") / 3f;
            prefs.putFloat("rainAmount", rain.getFloat("3h") / 3f);
          }

        } else {
          prefs.putFloat("rainAmount", 0);
        }

        if (obj.has("snow")) {
          JsonValue snow = obj.get("snow");
          if (snow.has("1h")) {
            snowAmount = snow.getFloat("1h");
            prefs.putFloat("snowAmount", snow.getFloat("1h"));
          } else if (snow.has("3h")) {
            snowAmount = snow.getFloat("3h") / 3f;
            prefs.putFloat("snowAmount", snow.getFloat("3h") / 3f);
          }

        } else {
          prefs.putFloat("snowAmount", 0);
        }


        prefs.putLong("lastWeatherGet", TimeUtils.millis());

        // Commits all the puts above in one write.
        prefs.flush();


        return true;
      } else {
        if (obj != null && obj.getString("cod").equals("404") && obj.getString("message").equals("Error: Not found city")) {
          // This branch neither loads the cache nor reports to gameState, so the stage keeps
          // whatever weather it had.
          gameState.getGame().getMessages().show("Cannot find city from location preferences.");
        } else {
          if (obj != null) {
            Gdx.app.log("weather error", "error: " + obj.getString("cod"));
          } else {
            Gdx.app.log("weather error", "error: json is null");
          }

          applyCachedWeather();

        }

        Gdx.app.log("weather", value);
      }
    } else {
      applyCachedWeather();
      Gdx.app.log("weather error", "error");
    }
    return false;
  }

  /**
   * Reads each key only when present, so a missing key leaves that field unchanged; lastCountry is
   * written elsewhere but not read here.
   */
  private void loadWeatherFromPrefs() {
    Gdx.app.log("loadWeatherFromPrefs", "loading");
    if (prefs.contains("cloudAmount")) {
      cloudAmount = prefs.getFloat("cloudAmount");
    }
    if (prefs.contains("windSpeed")) {
      windSpeed = prefs.getFloat("windSpeed");
    }
    if (prefs.contains("rainAmount")) {
      rainAmount = prefs.getFloat("rainAmount");
    }
    if (prefs.contains("snowAmount")) {
      snowAmount = prefs.getFloat("snowAmount");
    }
    if (prefs.contains("lastCity")) {
      city = prefs.getString("lastCity");
    }
    if (prefs.contains("thunderAmount")) {
      thunderAmount = prefs.getFloat("thunderAmount");
    }

    Gdx.app.log("loadWeatherFromPrefs", "loaded, cloudAmount: " + cloudAmount);
  }

  /**
   * Calls gameState without a null check, so setGameState must come first. The report passes false
   * as its last argument, marking the data as not fresh.
   */
  private void applyCachedWeather() {
    loadWeatherFromPrefs();
    Gdx.app.log("PREFS", "loaded weather from prefs");

    weatherCaptured = true;
    gameState.onWeatherCaptured(country, city, cloudAmount, getWindPower(), getRainIntensity(), getSnowIntensity(), false);
    Gdx.app.log("PREFS", "weatherCaptured");
  }

  public void refreshWeather() {
    refreshWeather(false);
  }

  /**
   * A zero in either coordinate counts as missing and the call is ignored; for example, (51.5,
   * 0.0) is rejected and leaves the previous location.
   */
  public void setLocation(double passedLatitude, double passedLongitude, boolean isPushed) {
    if (passedLatitude == 0 || passedLongitude == 0) {
      return;
    }
    locationFixed = isPushed;
    latitude = passedLatitude;
    longitude = passedLongitude;
    locationSet = true;
    Gdx.app.log("location is setup", passedLatitude + " x " + passedLongitude);

  }

  /** Stores the pushed place as setLocation does, then fetches the weather for it. */
  public void requestWeather(double passedLatitude, double passedLongitude, boolean isPushed) {
    // Set before setLocation, so hasWeather reports true even when the coordinates are rejected.
    weatherRequested = true;
    setLocation(passedLatitude, passedLongitude, isPushed);
    refreshWeather();
  }

  /**
   * Says whether requestWeather was ever called, not whether data has arrived; see
   * isWeatherCaptured for that.
   */
  public boolean hasWeather() {
    return weatherRequested;
  }

  public void advanceTime(float secs) {
    localTime.set(Calendar.SECOND, (int) (localTime.get(Calendar.SECOND) + Math.ceil(secs / 60)));
    displayTime.set(Calendar.SECOND, (int) (localTime.get(Calendar.SECOND) + Math.ceil(secs / 60)));
  }

  /**
   * setTimeInMillis stores the instant in each calendar's default zone. With an offset of
   * 7,200,000 ms, localTime holds an instant two hours before time.
   */
  public void setTime(long time) {
    // localTime is shifted back by the device's timezone offset, displayTime is not
    localTime.clear();
    localTime.setTimeInMillis(time);
    localTime.add(Calendar.MILLISECOND, -timezoneOffset);
    displayTime.clear();
    displayTime.setTimeInMillis(time);
  }

  public void setGameState(GameStage passedState) {
    gameState = passedState;
  }

  /**
   * Persists at once, but takes effect on the next fetchWeather, where the forced query comes
   * before the coordinate and country branches.
   */
  public void setForcedLocation(String passedCountry, String passedCity, boolean setForcedLocation) {
    forcedCountry = passedCountry;
    forcedCity = passedCity;
    useSavedLocation = setForcedLocation;
    prefs.putString("forceCountry", forcedCountry);
    prefs.putString("forceCity", forcedCity);
    prefs.putBoolean("forceSavedLocation", useSavedLocation);
    prefs.flush();
    Gdx.app.log("forceCountry saved", forcedCountry);
  }

  public void refreshWeather(boolean force) {
    fetchWeather(force, true);
  }

  /**
   * canRecurse allows one IP-based estimate. The estimate calls back with false, so a second
   * failure to find a location stops instead of looping.
   */
  public void fetchWeather(final boolean force, final boolean canRecurse) {
    Gdx.app.log("getWeatherFromApi", "force: " + force);

    String weatherPath = null;

    // A field that is null or zero is filled from the last stored coordinates, which lets the
    // coordinate checks below pass after a restart.
    if (latitude == null || latitude == 0) {
      if (prefs.contains("lastLat")) {
        latitude = (double) prefs.getFloat("lastLat");
        Gdx.app.log("lat from prefs", "" + latitude);
      }
    }
    if (longitude == null || longitude == 0) {
      if (prefs.contains("lastLng")) {
        longitude = (double) prefs.getFloat("lastLng");
        Gdx.app.log("lng from prefs", "" + longitude);
      }
    }
    Gdx.app.log("weather", "c0");

    if (!force && prefs.getLong("lastWeatherGet", 0) >= TimeUtils.millis()
        && latitude != null && latitude != 0
        && longitude != null && longitude != 0) {
      // use cached data from previous retrieval
      Gdx.app.log("weather", "reusing");
      applyCachedWeather();

    } else if (useSavedLocation) {
      Gdx.app.log("weather request", "q=" + forcedCity + "," + forcedCountry.toUpperCase() + "&mode=json&appid=");
      // The city is URL-encoded but the country is not; the single-argument encode uses the
      // platform's default charset.
      weatherPath = "q=" + URLEncoder.encode(forcedCity) + "," + forcedCountry + "&mode=json&appid=" + api_key;

      // use latitude, longitude
    } else if (latitude != null && latitude != 0 && longitude != null && longitude != 0 && locationFixed) {
      Gdx.app.log("weather", "c1 lat is " + latitude + " lng is " + longitude);
      weatherPath = "lat=" + latitude + "&lon=" + longitude + "&mode=json&appid=" + api_key;

      // use by country, when possible with city
    } else if (country != null) {
      Gdx.app.log("weather", "c2, country is " + country);

      // With a city the query reads like "Paris,FR", otherwise just the country code.
      weatherPath = "q=" +
          (city != null ? URLEncoder.encode(city) + "," + country : country)
          + "&mode=json&appid=" + api_key;

    } else if ((latitude == null || longitude == null
        || (latitude == 0 && longitude == 0) || !locationFixed) && canRecurse) {
      // estimates the position by IP, then fetches again without allowing another estimate
      Gdx.app.log("weather", "estimate by IP");
      // After a successful estimate, country is usually set, so the follow-up fetch normally takes
      // the country branch.
      new Thread(
          new Runnable() {
            public void run() {
              HttpRequestBuilder httpGet = new HttpRequestBuilder();
              try {
                final String uri = "http://ip-api.com/json";

                Net.HttpRequest req =
                    httpGet.newRequest()
                        .method("GET")
                        .url(uri)
                        .build();

                Gdx.net.sendHttpRequest(req,
                    new Net.HttpResponseListener() {
                      @Override
                      public void handleHttpResponse(Net.HttpResponse httpRes) {
                        final String responseValue = httpRes.getResultAsString();

                        // Handing the parse to postRunnable keeps field changes on the render
                        // thread instead of the network thread.
                        Gdx.app.postRunnable(
                            new Runnable() {
                              @Override
                              public void run() {
                                JsonValue obj = new JsonReader().parse(responseValue);

                                // A reply whose status is not "success" ends the chain here, with
                                // no fallback to the cache.
                                if (obj != null && obj.has("status") && obj.getString("status").equals("success")) {
                                  if (obj.has("countryCode") && !obj.getString("countryCode").equals("")) {
                                    country = obj.getString("countryCode");
                                  }
                                  if (obj.has("city") && !obj.getString("city").equals("")) {
                                    city = obj.getString("city");
                                  }

                                  if (obj.has("lat") && !obj.getString("lat").equals("")) {
                                    latitude = obj.getDouble("lat");
                                  }
                                  if (obj.has("lon") && !obj.getString("lon").equals("")) {
                                    longitude = obj.getDouble("lon");
                                  }

                                  // Only a full non-zero pair is saved, matching the
                                  // zero-means-missing rule in setLocation.
                                  if (latitude != null && latitude != 0 && longitude != null && longitude != 0) {
                                    prefs.putFloat("lastLat", latitude.floatValue());
                                    prefs.putFloat("lastLng", longitude.floatValue());
                                    prefs.flush();
                                  }


                                  Gdx.app.log("estimated position from ip", "");
                                  fetchWeather(force, false);
                                }
                              }
                            });
                      }

                      @Override
                      public void failed(Throwable t) {
                        Gdx.app.postRunnable(
                            new Runnable() {
                              @Override
                              public void run() {
                                // A failed estimate falls back to the cached weather.
                                applyWeatherJson(null, false);
                              }
                            });
                      }

                      @Override
                      public void cancelled() {
                      }
                    });

              } catch (Exception ex) {
                // ignored
              }
            }
          }
      ).start();
    }


    Gdx.app.log("weather", "c5");

    if (weatherPath != null) {

      final String queryPath = weatherPath;


      new Thread(
          new Runnable() {
            public void run() {
              HttpRequestBuilder httpGet = new HttpRequestBuilder();
              try {
                final String uri = "http://api.openweathermap.org/data/2.5/weather";

                Net.HttpRequest req =
                    httpGet.newRequest()
                        .method("GET")
                        .url(uri)
                        .content(queryPath
                        ).build();

                Gdx.net.sendHttpRequest(req,
                    new Net.HttpResponseListener() {
                      @Override
                      public void handleHttpResponse(Net.HttpResponse httpRes) {
                        final String responseValue = httpRes.getResultAsString();

                        Gdx.app.postRunnable(
                            new Runnable() {
                              @Override
                              public void run() {
                                boolean validWeather = applyWeatherJson(responseValue, true);
                                // Only fresh, valid replies are reported here; failures report
                                // through applyCachedWeather instead.
                                if (gameState != null && validWeather) {
                                  gameState.onWeatherCaptured(country, city, cloudAmount,
                                      getWindPower(), getRainIntensity(),
                                      getSnowIntensity(),
                                      validWeather);
                                }
                              }
                            });
                      }

                      @Override
                      public void failed(final Throwable t) {
                        Gdx.app.log("weather failed", t.getMessage());


                        Gdx.app.postRunnable(
                            new Runnable() {
                              @Override
                              public void run() {
                                // The message text depends on the exception message, so a timeout
                                // shows a different notice from other failures. Both then load the
                                // cache, which needs gameState to be set.
                                if ("connect timed out".equals(t.getMessage())) {
                                  gameState.getGame().getMessages().show("Weather unavailable.");
                                } else {
                                  gameState.getGame().getMessages().show("Failed to download weather.");
                                }
                                applyWeatherJson(null, false);
                              }
                            });
                      }

                      @Override
                      public void cancelled() {
                      }
                    });

              } catch (Exception ex) {
                // Errors raised while building or sending the request also fall back to the cache
                // on the render thread.
                Gdx.app.postRunnable(
                    new Runnable() {
                      @Override
                      public void run() {
                        applyWeatherJson(null, false);
                      }
                    });
              }
            }
          }
      ).start();
    }
  }

  /**
   * Returns 1 until both coordinates are known, so updateSkyColor shows a daytime color before any
   * location exists.
   */
  public double getSunAltitude() {
    if (localTime == null || latitude == null || longitude == null) {
      return 1;
    } else {
      return Astronomy.sunPosition(localTime, latitude, longitude).getAltitude();
    }
  }

  public double getMoonAltitude() {
    if (localTime == null || latitude == null || longitude == null) {
      return 0;
    } else {
      return Astronomy.moonPosition(localTime, latitude, longitude).getAltitude();
    }
  }

  public double getMoonPhase() {
    return Astronomy.moonPhase(localTime);
  }


  public float getCloudCover() {
    // A savedRotation above -1 replaces the weather's cloud value.
    return SimStoneGame.savedRotation > -1 ? SimStoneGame.savedRotation : cloudAmount;
  }

  public float getWindPower() {
    // Speed is clamped to 0..50 and doubled, giving 0..100: 12 gives 24, and 60 gives 100.
    return SimStoneGame.savedZoom > -1 ? SimStoneGame.savedZoom : MathUtils.clamp(windSpeed, 0, 50) * 2.0f;
  }

  public boolean isLocationSet() {
    return locationSet;
  }

  public float getRainIntensity() {
    // Rain is tripled and clamped to 0..100: 2 gives 6, and 40 gives 100.
    return SimStoneGame.savedMood > -1 ? SimStoneGame.savedMood : MathUtils.clamp(rainAmount * 3, 0, 100);
  }

  public double getTimeOfDay() { return getSunAltitude(); }

  /**
   * Recomputes from the current sun altitude and returns the shared Color instance, so every
   * caller sees later updates.
   */
  public Color getMaskColor() { updateSkyColor(); return getSkyColor(); }

  public float getSnowLevel() { return getSnowIntensity(); }

  public float getSnow() { return getSnowIntensity(); }

  public float getSnowIntensity() {
    // Snow is multiplied by 10 and clamped to 0..100: 1.5 gives 15, and 12 gives 100.
    return SimStoneGame.savedScale > -1 ? SimStoneGame.savedScale : MathUtils.clamp(snowAmount * 10, 0, 100);
  }

  public void clearGameState() {
    gameState = null;
  }

  public void updateSkyColor() {
    // Each channel grows with altitude plus an offset and is capped at its base. At altitude 0,
    // red is 28.5/255 (about 0.11), green about 0.22 and blue 77.7/255 (about 0.30). At the
    // fallback altitude 1, red reaches its cap of 114/255 (about 0.45), and green and blue reach
    // theirs at about 0.87.
    skyColor.set((float) MathUtils.clamp(114.0 * (getSunAltitude() + 0.25), 0, 114.0) / 255f,
        (float) MathUtils.clamp(222.0 * (getSunAltitude() + 0.25), 0, 222.0) / 255f,
        (float) MathUtils.clamp(222.0 * (getSunAltitude() + 0.35f), 0, 222.0) / 255f,
        1.0f);
  }

  public Color getSkyColor() {
    return skyColor;
  }

  public int getHour() {
    return displayTime.get(Calendar.HOUR_OF_DAY);
  }

  public int getMinute() {
    return displayTime.get(Calendar.MINUTE);
  }

  public boolean hasLocation() {
    // && binds tighter than ||, so this is true for a non-zero coordinate pair or for any known
    // country.
    return latitude != null && latitude != 0 && longitude != null && longitude != 0
        || country != null;
  }

  /**
   * Set only by applyCachedWeather, so a run where every reply succeeds leaves this false.
   */
  public boolean isWeatherCaptured() {
    return weatherCaptured;
  }

  public String getTimeString() {
    // Calendar.MONTH is zero-based, so January is 0 and prints as 1.
    return displayTime.get(Calendar.DAY_OF_MONTH)
        + "-" + (displayTime.get(Calendar.MONTH) + 1)
        + "-" + displayTime.get(Calendar.YEAR)
        + " "
        + displayTime.get(Calendar.HOUR_OF_DAY)
        + "."
        + displayTime.get(Calendar.MINUTE)
        + "."
        + displayTime.get(Calendar.SECOND);
  }

  public String getForcedCountry() {
    return forcedCountry;
  }

  public String getForcedCity() {
    return forcedCity;
  }

  public boolean isSavedLocationForced() {
    return useSavedLocation;
  }

  public float getThunderAmount() {
    // A savedCoinsY above -1 replaces the stored thunder level of 0, 40 or 70.
    return SimStoneGame.savedCoinsY > -1 ? SimStoneGame.savedCoinsY : thunderAmount;
  }

  /**
   * Returns the live array, so a caller's changes affect later appends.
   */
  public Array<String> getWeatherIcons() {
    return weatherIcons;
  }
}
