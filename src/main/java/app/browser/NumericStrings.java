/*
 * Parses base-10 text into an Integer or Long by building the value as a negative number, so the
 * type's minimum fits. Overflow is tested before each multiply and subtract. A bad character, a
 * lone sign or an overflow yields null.
 */
package app.browser;

/**
 * Parses decimal integers with an optional leading '+' or '-' sign,
 * returning null when the input is empty, malformed or out of range.
 */
public abstract class NumericStrings extends StringNumberBase {
    public static Integer toIntOrNull(String input) {
        kotlin.text.CharsKt.checkRadix(10);

        if (input.length() == 0) {
            return null;
        }

        int index = 0;
        // Negative bound on the accumulator: -Integer.MAX_VALUE for positive input,
        // Integer.MIN_VALUE after a '-' sign, so "-2147483648" parses but "2147483648" does not.
        int limit = -Integer.MAX_VALUE;
        boolean isPositive = true;

        char firstChar = input.charAt(0);
        // Only characters below '0' are taken as a possible sign; any other non-digit falls
        // through and fails Character.digit in the loop.
        if (kotlin.jvm.internal.Intrinsics.compare(firstChar, '0') < 0) {
            if (input.length() == 1) {
                return null;
            }
            if (firstChar == '-') {
                isPositive = false;
                limit = Integer.MIN_VALUE;
            } else if (firstChar != '+') {
                return null;
            }
            index++;
        }

        int sum = 0;
        // Coarse first threshold: the first time sum drops below it, multmin is replaced by the
        // exact limit / 10 and the test is repeated, and a second crossing returns null.
        int multmin = -59652323;

        while (index < input.length()) {
            // Character.digit also accepts non-ASCII decimal digits and returns -1 for anything
            // else.
            int digit = Character.digit(input.charAt(index), 10);
            if (digit < 0) {
                return null;
            }
            if (sum < multmin) {
                if (multmin != -59652323) {
                    return null;
                }

                multmin = limit / 10;
                if (sum < multmin) {
                    return null;
                }
            }

            sum *= 10;
            // Rejects the input if subtracting the digit would pass limit: for "2147483648", sum
            // is -2147483640 and limit + 8 is -2147483639, so the result is null.
            if (sum < limit + digit) {
                return null;
            }
            sum -= digit;
            index++;
        }

        // The value is accumulated negatively
        return isPositive ? Integer.valueOf(-sum) : Integer.valueOf(sum);
    }

    public static Long toLongOrNull(String input) {
        // Uses the same negative accumulation with Long bounds, and rejects a null input up front
        // through checkNotNullParameter.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(input, "<this>");
        kotlin.text.CharsKt.checkRadix(10);
        if (input.length() == 0) {
            return null;
        }

        boolean isPositive = true;
        int index = 0;

        // -Long.MAX_VALUE for positive input, Long.MIN_VALUE after '-', mirroring the int bounds.
        long limit = -Long.MAX_VALUE;
        char firstChar = input.charAt(0);
        if (kotlin.jvm.internal.Intrinsics.compare(firstChar, '0') < 0) {
            if (input.length() == 1) {
                return null;
            }
            if (firstChar == '-') {
                index = 1;
                isPositive = false;
                limit = Long.MIN_VALUE;
            } else if (firstChar != '+') {
                return null;
            } else {
                index = 1;
            }
        }

        long result = 0L;
        long multmin = -256204778801521550L;
        while (index < input.length()) {
            int digit = Character.digit(input.charAt(index), 10);
            if (digit < 0) {
                return null;
            }
            // Same marker scheme as toIntOrNull, with the exact bound limit / 10.
            if (result < multmin) {
                if (multmin != -256204778801521550L) {
                    return null;
                }
                multmin = limit / 10;
                if (result < multmin) {
                    return null;
                }
            }

            result *= 10;
            if (result < limit + digit) {
                return null;
            }
            result -= digit;
            index++;
        }

        // The value is accumulated negatively
        return isPositive ? Long.valueOf(-result) : Long.valueOf(result);
    }
}
