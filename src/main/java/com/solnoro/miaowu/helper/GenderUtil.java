/*
 * Tests a gender code; only the value 1 counts as male.
 */
package com.solnoro.miaowu.helper;

public class GenderUtil {
    /**
     * @param gender 性别。1为男。
     */
    public static boolean isMale(int gender) {
        return gender == 1;
    }
}
