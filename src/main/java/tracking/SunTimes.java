/*
 * Computes today's sunrise and sunset once, in the constructor, as HHMM integers, so an instance
 * only holds these two values. The location comes from the given coordinates or, if either is
 * null, from a DefaultPlace picked by the whole-hour zone offset. Both coordinates are scaled into
 * angle units, and the zone offset is scaled so that it shifts both results by whole hours. The
 * sunrise and sunset blocks run the same steps with a different day-fraction offset and opposite
 * sides of the hour angle, then pack the hours into HHMM form.
 */
package tracking;

import java.util.Calendar;

/**
 * Sunrise and sunset times of the current day as HHMM values.
 */
public final class SunTimes {
    /**
     * The constructor multiplies these by degrees; 0.0174533 is 6.28319 / 360, so 90 degrees
     * becomes about 1.5708, the units the rest of the math uses.
     */
    private double latRad = 0.0174533;
    private double lonRad = 0.0174533;
    /**
     * The constructor turns this into tz × 0.261799; 0.261799 is 6.28319 / 24, and 0.261799 ×
     * 3.81972 is about 1.0, so each zone hour adds one hour to both results. Example: tz = 5 gives
     * 1.309 here and 5.0 hours after scaling.
     */
    private double hourAngleStep = 0.261799;
    public final int sunset;
    public final int sunrise;
    private final int dayOfYear;

    public SunTimes(Double lat, Double lng) {
        final Calendar calendar = Calendar.getInstance();
        // Only the raw zone offset is read, without daylight saving, and the int cast truncates
        // toward zero: +5:30 is 19800000 ms, which is 5.5 h and is stored as 5; −3:30 becomes −3.
        final int tz = (int) (calendar.get(Calendar.ZONE_OFFSET) / (1000 * 60 * 60.0));

        final int region;

        // Both coordinates must be present; if only one is null, the zone default is used, the
        // same as when both are null.
        if ((lat != null) && (lng != null)) {
            latRad *= lat;
            lonRad *= lng;
        } else {
            // Without coordinates a default location is taken from the time zone
            switch (tz) {
                // Negative offsets map to index 13 − tz, so −13 picks 26 and −5 picks 18; offsets
                // 0 to 13 use their own value as the index; any offset outside −13..13 takes index
                // 0.
                case -13:
                    region = DefaultPlace.values()[26];
                    break;
                case -12:
                    region = DefaultPlace.values()[25];
                    break;
                case -11:
                    region = DefaultPlace.values()[24];
                    break;
                case -10:
                    region = DefaultPlace.values()[23];
                    break;
                case -9:
                    region = DefaultPlace.values()[22];
                    break;
                case -8:
                    region = DefaultPlace.values()[21];
                    break;
                case -7:
                    region = DefaultPlace.values()[20];
                    break;
                case -6:
                    region = DefaultPlace.values()[19];
                    break;
                case -5:
                    region = DefaultPlace.values()[18];
                    break;
                case -4:
                    region = DefaultPlace.values()[17];
                    break;
                case -3:
                    region = DefaultPlace.values()[16];
                    break;
                case -2:
                    region = DefaultPlace.values()[15];
                    break;
                case -1:
                    region = DefaultPlace.values()[14];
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
                    region = DefaultPlace.values()[tz];
                    break;
                default:
                    region = DefaultPlace.values()[0];
                    break;
            }

            latRad *= DefaultPlace.latitude(region);
            lonRad *= DefaultPlace.longitude(region);
        }
        // January 1 is day 1, so t in each block grows by one per day.
        dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        hourAngleStep *= tz;

        // Astronomical calculations

        //восход солнца
        final double t_1 = (1.5708 - lonRad) / 6.28319 + dayOfYear;
        // t_1 is the day number plus a day fraction, (1.5708 − lonRad) / 6.28319; for longitude 0
        // that is dayOfYear + 0.25.
        final double M_1 = 0.017202 * t_1 - 0.0574039;
        final double P_1 = SunMath.sinMulAdd(M_1, 0.0334405, M_1);
        double L_1 = Math.sin(M_1 * 2.0) * 0.000349066 + 4.93289 + P_1;
        // These loops bring L_1 into [0, 6.28319) one turn at a time. A NaN fails both tests, so
        // the loops end at once instead of spinning.
        while (L_1 < 0.0) {
            L_1 += 6.28319;
        }
        while (L_1 >= 6.28319) {
            L_1 -= 6.28319;
        }
        // An L_1 that is an exact multiple of 1.5708 is moved by 4.84814e-06 before the tangent
        // and the quadrant tests below.
        if (L_1 / 1.5708 - ((int) (L_1 / 1.5708)) == 0.0) {
            L_1 = L_1 + 4.84814e-06;
        }
        //tan(RA) = 0.91746 * tan(L)
        double RA_1 = Math.atan2(Math.sin(L_1) / Math.cos(L_1) * 0.91746, 1.0);
        // atan2(y, 1) only returns values in (−1.5708, 1.5708), so RA_1 is moved into the half
        // turn of L_1. Example: L_1 = 3.0 gives tan −0.1426, times 0.91746 is −0.1308, atan is
        // −0.1300, and adding 3.14159 gives 3.0116.
        if (L_1 > 4.71239) {
            RA_1 += 6.28319;
        } else if (L_1 > 1.5708) {
            RA_1 += 3.14159;
        }
        //sin(t) = 0.39782 * sin(L)
        final double sinDec_1 = Math.sin(L_1) * 0.39782;
        // atan2(x / sqrt(1 - x²), 1) gives the arcsine of x. The same form is used for cosH_1
        // below.
        final double dec_1 = Math.atan2(sinDec_1 / Math.sqrt(-sinDec_1 * sinDec_1 + 1.0), 1.0);
        final double cosHNum_1 = -0.0145439 - Math.sin(latRad) * Math.sin(dec_1);
        final double cosH_1 = cosHNum_1 / (Math.cos(latRad) * Math.cos(dec_1));
        // If |cosH_1| is above 1, the square root gives NaN, and so do H_1 and hours_1. An int cast
        // of NaN is 0.
        final double asinCosH_1 = Math.atan2(cosH_1 / Math.sqrt(-cosH_1 * cosH_1 + 1.0), 1.0);
        // 1.5708 − asinCosH_1 equals the arccosine of cosH_1; sunrise takes 6.28319 minus it,
        // while the sunset block uses it as is. The last term adds the zone hours.
        double H_1 = 6.28319 - (1.5708 - asinCosH_1) + RA_1 - t_1 * 0.0172028 - 1.73364 - lonRad + hourAngleStep;
        while (H_1 < 0.0) {
            H_1 += 6.28319;
        }
        while (H_1 >= 6.28319) {
            H_1 -= 6.28319;
        }

        // Multiplying by 3.81972 turns [0, 6.28319) into hours [0, 24). A time of 6 h 45 min is
        // stored as 645 in HHMM form, and minutes that round to 60 carry to the next hour.
        double hours_1 = 3.81972 * H_1;
        int Hh_1 = (int) hours_1;
        int Mm_1 = (int) SunMath.diffMulAdd(hours_1, Hh_1, 60.0, 0.5);
        // Example: Hh_1 = 6 and Mm_1 = 60 give 600 + 60 + 40 = 700. Hh_1 = 23 and Mm_1 = 60 give
        // 2400, which the modulo turns into 0.
        this.sunrise = (Hh_1 * 100 + Mm_1 + Mm_1 / 60 * 40) % 2400;


        //закат солнца
        final double t_ = (4.71239 - lonRad) / 6.28319 + dayOfYear;
        // Sunset repeats the sunrise steps with 4.71239 in place of 1.5708, so for longitude 0, t_
        // is dayOfYear + 0.75.
        final double M_ = 0.017202 * t_ - 0.0574039;
        final double P_ = SunMath.sinMulAdd(M_, 0.0334405, M_);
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
        final double dec_ = Math.atan2(sinDec_ / Math.sqrt(-sinDec_ * sinDec_ + 1.0), 1.0);
        final double cosHNum_ = -0.0145439 - Math.sin(latRad) * Math.sin(dec_);
        final double cosH_ = cosHNum_ / (Math.cos(latRad) * Math.cos(dec_));
        final double asinCosH_ = Math.atan2(cosH_ / Math.sqrt(-cosH_ * cosH_ + 1.0), 1.0);
        // Unlike the sunrise block, this uses the arccosine directly, giving the hour angle on the
        // other side of the turn.
        double H_ = 1.5708 - asinCosH_ + RA_ - t_ * 0.0172028 - 1.73364 - lonRad + hourAngleStep;
        while (H_ < 0.0) {
            H_ += 6.28319;
        }
        while (H_ >= 6.28319) {
            H_ -= 6.28319;
        }

        double hours_ = 3.81972 * H_;
        int Hh_ = (int) hours_;
        int Mm_ = (int) SunMath.diffMulAdd(hours_, Hh_, 60.0, 0.5);
        // The same HHMM packing and the same wrap at 2400 as sunrise.
        this.sunset = (Hh_ * 100 + Mm_ + Mm_ / 60 * 40) % 2400;
    }
}
