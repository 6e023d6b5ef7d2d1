/*
 * Fused arithmetic helpers; sinMulAdd takes its angle in radians, as Math.sin does.
 */
package tracking;

final class SunMath {
    /** sin(a) * b + c */
    static double sinMulAdd(double a, double b, double c) {
        return Math.sin(a) * b + c;
    }

    /** (a - b) * c + d */
    static double diffMulAdd(double a, double b, double c, double d) {
        return (a - b) * c + d;
    }
}
