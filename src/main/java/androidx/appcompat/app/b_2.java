package androidx.appcompat.app;

public final class b_2 {
    /** sin(a) * b + c */
    public static double a(double a, double b, double c) {
        return Math.sin(a) * b + c;
    }
}
