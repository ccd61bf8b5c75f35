// Stand-in for com.astro.calc.Astronomy: sun and moon altitude (radians) and moon phase (0 new, 0.5 full), handed
// on to commons-suncalc. The calendar's fields are read as UTC time (callers shift it by the zone offset).
package com.astro.calc;

import java.util.Calendar;
import org.shredzone.commons.suncalc.MoonIllumination;
import org.shredzone.commons.suncalc.MoonPosition;
import org.shredzone.commons.suncalc.SunPosition;
import org.shredzone.commons.suncalc.param.TimeParameter;

public final class Astronomy {
    public static Position sunPosition(Calendar time, double latitude, double longitude) {
        return new Position(utc(SunPosition.compute(), time).at(latitude, longitude).execute().getAltitude());
    }

    public static Position moonPosition(Calendar time, double latitude, double longitude) {
        return new Position(utc(MoonPosition.compute(), time).at(latitude, longitude).execute().getAltitude());
    }

    public static double moonPhase(Calendar time) {
        return (utc(MoonIllumination.compute(), time).execute().getPhase() + 180.0) / 360.0;
    }

    private static <T extends TimeParameter<T>> T utc(T parameters, Calendar c) {
        return parameters.utc().on(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    /** A body's place in the sky. */
    public static final class Position {
        private final double altitude;

        Position(double degrees) { altitude = Math.toRadians(degrees); }

        public double getAltitude() { return altitude; }
    }
}
