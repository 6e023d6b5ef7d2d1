package tracking;

import androidx.compose.animation.m_2;

import java.util.Calendar;

/**
 * Sunrise and sunset times of the current day as HHMM values.
 */
public final class SunTimes {
    /**
     * These are multiplied in place by the coordinates in the constructor. For example, latitude
     * 43.25 gives 0.7549.
     */
    private double latRad = 0.0174533;
    private double lonRad = 0.0174533;
    /**
     * This is scaled by the whole-hour zone offset. For example, tz 5 gives 1.309.
     */
    private double hourAngleStep = 0.261799;
    public final int sunset;
    public final int sunrise;
    private final int dayOfYear;

    public SunTimes(Double Lat, Double Lng) {
        final Calendar calendar = Calendar.getInstance();
        // This is the raw zone offset without daylight saving, in whole hours truncated toward
        // zero. For example, +5:30 gives 5 and -3:30 gives -3.
        final int tz = (int) (calendar.get(Calendar.ZONE_OFFSET) / (1000 * 60 * 60.0));

        final int region;

        // Both coordinates are needed. If either one is null, the zone-based default is used.
        if ((Lat != null) && (Lng != null)) {
            latRad *= Lat;
            lonRad *= Lng;
        } else {
            // Without coordinates a default location is taken from the time zone
            switch (tz) {
                // Offsets -13 to -1 map to entries 26 down to 14, offsets 0 to 13 map to the same
                // index, and any other offset maps to entry 0.
                case -13:
                    region = androidx.compose.foundation.d._values()[26];
                    break;
                case -12:
                    region = androidx.compose.foundation.d._values()[25];
                    break;
                case -11:
                    region = androidx.compose.foundation.d._values()[24];
                    break;
                case -10:
                    region = androidx.compose.foundation.d._values()[23];
                    break;
                case -9:
                    region = androidx.compose.foundation.d._values()[22];
                    break;
                case -8:
                    region = androidx.compose.foundation.d._values()[21];
                    break;
                case -7:
                    region = androidx.compose.foundation.d._values()[20];
                    break;
                case -6:
                    region = androidx.compose.foundation.d._values()[19];
                    break;
                case -5:
                    region = androidx.compose.foundation.d._values()[18];
                    break;
                case -4:
                    region = androidx.compose.foundation.d._values()[17];
                    break;
                case -3:
                    region = androidx.compose.foundation.d._values()[16];
                    break;
                case -2:
                    region = androidx.compose.foundation.d._values()[15];
                    break;
                case -1:
                    region = androidx.compose.foundation.d._values()[14];
                    break;
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    region = androidx.compose.foundation.d._values()[tz];
                    break;
                default:
                    region = androidx.compose.foundation.d._values()[0];
                    break;
            }

            latRad *= androidx.compose.foundation.d.a(region);
            lonRad *= androidx.compose.foundation.d.b(region);
        }
        dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        hourAngleStep *= tz;

        // Astronomical calculations

        //восход солнца
        final double t_1 = (1.5708 - lonRad) / 6.28319 + dayOfYear;
        final double M_1 = 0.017202 * t_1 - 0.0574039;
        final double P_1 = androidx.appcompat.app.b_2.a(M_1, 0.0334405, M_1);
        double L_1 = Math.sin(M_1 * 2.0) * 0.000349066 + 4.93289 + P_1;
        // These loops bring L_1 into [0, 6.28319).
        while (L_1 < 0.0) {
            L_1 += 6.28319;
        }
        while (L_1 >= 6.28319) {
            L_1 -= 6.28319;
        }
        // Moves L_1 off exact multiples of 1.5708, where the sin/cos division below has cos at or
        // near zero.
        if (L_1 / 1.5708 - ((int) (L_1 / 1.5708)) == 0.0) {
            L_1 = L_1 + 4.84814e-06;
        }
        //tan(RA) = 0.91746 * tan(L)
        double RA_1 = Math.atan2(Math.sin(L_1) / Math.cos(L_1) * 0.91746, 1.0);
        // atan2 with 1.0 returns a value within ±1.5708, so RA_1 is shifted into the same
        // half-turn as L_1.
        if (L_1 > 4.71239) {
            RA_1 += 6.28319;
        } else if (L_1 > 1.5708) {
            RA_1 += 3.14159;
        }
        //sin(t) = 0.39782 * sin(L)
        final double sinDec_1 = Math.sin(L_1) * 0.39782;
        // atan2(x / sqrt(1 - x²), 1) gives the arcsine of x. The same form is used for cosh_1
        // below.
        final double tan_1 = Math.atan2(sinDec_1 / Math.sqrt(-sinDec_1 * sinDec_1 + 1.0), 1.0);
        final double dec_1 = -0.0145439 - Math.sin(latRad) * Math.sin(tan_1);
        final double cosh_1 = dec_1 / (Math.cos(latRad) * Math.cos(tan_1));
        // If |cosh_1| is above 1, the square root gives NaN, and so do H_1 and F. An int cast of
        // NaN is 0.
        final double hhh_1 = Math.atan2(cosh_1 / Math.sqrt(-cosh_1 * cosh_1 + 1.0), 1.0);
        double H_1 = 6.28319 - (1.5708 - hhh_1) + RA_1 - t_1 * 0.0172028 - 1.73364 - lonRad + hourAngleStep;
        while (H_1 < 0.0) {
            H_1 += 6.28319;
        }
        while (H_1 >= 6.28319) {
            H_1 -= 6.28319;
        }

        // Multiplying by 3.81972 turns [0, 6.28319) into hours [0, 24). A time of 6 h 45 min is
        // stored as 645 in HHMM form, and minutes that round to 60 carry to the next hour.
        double F = 3.81972 * H_1;
        int Hh_1 = (int) F;
        int Mm_1 = (int) m_2.a(F, Hh_1, 60.0, 0.5);
        this.sunrise = (Hh_1 * 100 + Mm_1 + Mm_1 / 60 * 40) % 2400;


        //закат солнца
        final double t_ = (4.71239 - lonRad) / 6.28319 + dayOfYear;
        final double M_ = 0.017202 * t_ - 0.0574039;
        final double P_ = androidx.appcompat.app.b_2.a(M_, 0.0334405, M_);
        double L_ = Math.sin(M_ * 2.0) * 0.000349066 + 4.93289 + P_;
        while (L_ < 0.0) {
            L_ += 6.28319;
        }
        while (L_ >= 6.28319) {
            L_ -= 6.28319;
        }
        if (L_ / 1.5708 - ((int) (L_ / 1.5708)) == 0.0) {
            L_ = L_ + 4.84814e-06;
        }
        //tan(RA) = 0.91746 * tan(L)
        double RA_ = Math.atan2(Math.sin(L_) / Math.cos(L_) * 0.91746, 1.0);
        if (L_ > 4.71239) {
            RA_ += 6.28319;
        } else if (L_ > 1.5708) {
            RA_ += 3.14159;
        }
        //sin(t) = 0.39782 * sin(L)
        final double sinDec_ = Math.sin(L_) * 0.39782;
        final double tan_ = Math.atan2(sinDec_ / Math.sqrt(-sinDec_ * sinDec_ + 1.0), 1.0);
        final double dec_ = -0.0145439 - Math.sin(latRad) * Math.sin(tan_);
        final double cosh_ = dec_ / (Math.cos(latRad) * Math.cos(tan_));
        final double hhh_ = Math.atan2(cosh_ / Math.sqrt(-cosh_ * cosh_ + 1.0), 1.0);
        double H_ = 1.5708 - hhh_ + RA_ - t_ * 0.0172028 - 1.73364 - lonRad + hourAngleStep;
        while (H_ < 0.0) {
            H_ += 6.28319;
        }
        while (H_ >= 6.28319) {
            H_ -= 6.28319;
        }

        double G = 3.81972 * H_;
        int Hh_ = (int) G;
        int Mm_ = (int) m_2.a(G, Hh_, 60.0, 0.5);
        this.sunset = (Hh_ * 100 + Mm_ + Mm_ / 60 * 40) % 2400;
    }
}
