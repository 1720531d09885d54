/*
 * Declares two families of public static final fields and no behaviour: INDEX_* int constants
 * holding small values from 0 to 71, and ATTRS_* int arrays whose elements are either near 16.8
 * million or near 2.13 billion. The class has no methods and does not itself pair any INDEX
 * constant with any ATTRS array, so that pairing, and what the numbers mean, is settled wherever
 * the fields are read. The INDEX fields are compile-time constants. The arrays are built once,
 * when the class is initialized, and are then shared by every reader.
 */
package app.ids;

/**
 * 资源索引 2
 */
public final class ResourceIds2 {
    /**
     * Every INDEX field is a constant variable, so Java copies its value into each class that
     * reads it at compile time. A change here reaches those classes only when they are recompiled.
     * Reading one also does not trigger initialization of this class, so it does not cause the
     * ATTRS arrays below to be built.
     */
    public static final int INDEX_A0 = 20;
    /**
     * INDEX_A1 and INDEX_A8 both hold 0, and equal values under different names recur all through
     * the class. Two such names cannot serve as case labels of the same switch, since Java rejects
     * duplicate case constants, and a value once read cannot reveal which name it came from.
     */
    public static final int INDEX_A1 = 0;
    public static final int INDEX_A2 = 2;
    public static final int INDEX_A3 = 4;
    /**
     * The letter groups do not all define the same suffix digits: group A has no suffix 5, and
     * group B has neither 4 nor 5. A name built by analogy from another group may therefore not
     * exist, and code using it will not compile.
     */
    public static final int INDEX_A4 = 10;
    public static final int INDEX_A6 = 11;
    /**
     * The uppercase suffix-7 values rise by exactly one per letter, from INDEX_A7 = 19 through
     * INDEX_Z7 = 44. For example, INDEX_K7 is 19 plus ten letters past A, namely 29, which matches
     * its literal.
     */
    public static final int INDEX_A7 = 19;
    public static final int INDEX_A8 = 0;

    /**
     * INDEX_B0 follows INDEX_A0 by one (20, 21), but INDEX_C0 is 23, so no uppercase suffix-0
     * field holds 22.
     */
    public static final int INDEX_B0 = 21;
    public static final int INDEX_B1 = 1;
    public static final int INDEX_B2 = 3;
    public static final int INDEX_B3 = 5;
    public static final int INDEX_B6 = 12;
    public static final int INDEX_B7 = 20;
    public static final int INDEX_B8 = 1;

    public static final int INDEX_C0 = 23;
    public static final int INDEX_C2 = 4;
    public static final int INDEX_C3 = 6;
    /**
     * Values under one suffix climb by one per letter and then restart. Suffix 5 runs 0 to 9 from
     * INDEX_C5 to INDEX_L5, restarts at 2 with INDEX_O5, and restarts again at 0 with INDEX_W5.
     * The suffix alone therefore does not fix a value's range.
     */
    public static final int INDEX_C5 = 0;
    public static final int INDEX_C6 = 13;
    public static final int INDEX_C7 = 21;
    public static final int INDEX_C8 = 2;

    /**
     * The suffix-1 values restart twice. INDEX_D1 to INDEX_F1 count 0 to 2, then INDEX_H1 starts
     * again at 0 and climbs one per letter to INDEX_Z1 = 18. INDEX_a1 repeats that 18 before the
     * lowercase run continues from 19.
     */
    public static final int INDEX_D1 = 0;
    public static final int INDEX_D2 = 5;
    public static final int INDEX_D3 = 7;
    public static final int INDEX_D5 = 1;
    public static final int INDEX_D6 = 14;
    public static final int INDEX_D7 = 22;

    public static final int INDEX_E1 = 1;
    public static final int INDEX_E2 = 6;
    public static final int INDEX_E3 = 8;
    /**
     * Suffix-4 values form short runs from 0. INDEX_E4 and INDEX_F4 give 0 and 1, INDEX_H4 and
     * INDEX_I4 repeat them, and INDEX_L4 to INDEX_N4 and INDEX_P4 to INDEX_R4 restart the same
     * way. As a result, many suffix-4 names share the values 0, 1 and 2.
     */
    public static final int INDEX_E4 = 0;
    public static final int INDEX_E5 = 2;
    public static final int INDEX_E6 = 15;
    public static final int INDEX_E7 = 23;

    public static final int INDEX_F1 = 2;
    public static final int INDEX_F2 = 7;
    public static final int INDEX_F3 = 9;
    public static final int INDEX_F4 = 1;
    public static final int INDEX_F5 = 3;
    public static final int INDEX_F6 = 16;
    public static final int INDEX_F7 = 24;

    /**
     * The unsuffixed uppercase fields count from 0 here to 19 at INDEX_Z, one per letter in
     * alphabetical order. For example, INDEX_P is six letters past G and holds 9.
     */
    public static final int INDEX_G = 0;
    public static final int INDEX_G2 = 8;
    public static final int INDEX_G3 = 10;
    public static final int INDEX_G5 = 4;
    public static final int INDEX_G6 = 17;
    public static final int INDEX_G7 = 25;

    public static final int INDEX_H = 1;
    public static final int INDEX_H1 = 0;
    public static final int INDEX_H2 = 9;
    public static final int INDEX_H3 = 11;
    public static final int INDEX_H4 = 0;
    public static final int INDEX_H5 = 5;
    public static final int INDEX_H6 = 18;
    public static final int INDEX_H7 = 26;

    public static final int INDEX_I = 2;
    public static final int INDEX_I0 = 0;
    public static final int INDEX_I1 = 1;
    public static final int INDEX_I2 = 10;
    public static final int INDEX_I3 = 12;
    public static final int INDEX_I4 = 1;
    public static final int INDEX_I5 = 6;
    public static final int INDEX_I6 = 19;
    public static final int INDEX_I7 = 27;

    public static final int INDEX_J = 3;
    public static final int INDEX_J0 = 1;
    public static final int INDEX_J1 = 2;
    public static final int INDEX_J2 = 11;
    public static final int INDEX_J3 = 13;
    public static final int INDEX_J5 = 7;
    public static final int INDEX_J6 = 20;
    public static final int INDEX_J7 = 28;

    public static final int INDEX_K = 4;
    public static final int INDEX_K0 = 2;
    public static final int INDEX_K1 = 3;
    public static final int INDEX_K2 = 12;
    public static final int INDEX_K3 = 14;
    public static final int INDEX_K5 = 8;
    public static final int INDEX_K6 = 21;
    public static final int INDEX_K7 = 29;

    public static final int INDEX_L = 5;
    public static final int INDEX_L0 = 3;
    public static final int INDEX_L1 = 4;
    /**
     * INDEX_L2 and INDEX_L3 are both 15, and INDEX_M2 and INDEX_M3 are both 16. From here on, the
     * suffix-2 and suffix-3 fields share values, whereas earlier they differ by two (INDEX_K2 is
     * 12, INDEX_K3 is 14).
     */
    public static final int INDEX_L2 = 15;
    public static final int INDEX_L3 = 15;
    public static final int INDEX_L4 = 0;
    public static final int INDEX_L5 = 9;
    public static final int INDEX_L6 = 22;
    public static final int INDEX_L7 = 30;

    public static final int INDEX_M = 6;
    public static final int INDEX_M0 = 4;
    public static final int INDEX_M1 = 5;
    public static final int INDEX_M2 = 16;
    public static final int INDEX_M3 = 16;
    public static final int INDEX_M4 = 1;
    public static final int INDEX_M6 = 23;
    public static final int INDEX_M7 = 31;

    public static final int INDEX_N = 7;
    public static final int INDEX_N0 = 5;
    public static final int INDEX_N1 = 6;
    /**
     * After INDEX_M3 = 16, the suffix-3 values jump to 19 here and reach 21 at INDEX_P3. INDEX_R3
     * then restarts them at 0.
     */
    public static final int INDEX_N3 = 19;
    public static final int INDEX_N4 = 2;
    public static final int INDEX_N6 = 24;
    public static final int INDEX_N7 = 32;

    public static final int INDEX_O = 8;
    public static final int INDEX_O0 = 6;
    public static final int INDEX_O1 = 7;
    /**
     * This field restarts the suffix-2 values at 0 right after INDEX_M2 = 16. Later groups restart
     * them again: INDEX_T2, INDEX_g2, INDEX_v2 and INDEX_y2 are also 0.
     */
    public static final int INDEX_O2 = 0;
    public static final int INDEX_O3 = 20;
    public static final int INDEX_O5 = 2;
    public static final int INDEX_O6 = 25;
    public static final int INDEX_O7 = 33;

    public static final int INDEX_P = 9;
    public static final int INDEX_P0 = 7;
    public static final int INDEX_P1 = 8;
    public static final int INDEX_P3 = 21;
    public static final int INDEX_P4 = 0;
    public static final int INDEX_P5 = 3;
    public static final int INDEX_P6 = 26;
    public static final int INDEX_P7 = 34;

    public static final int INDEX_Q = 10;
    public static final int INDEX_Q0 = 8;
    public static final int INDEX_Q1 = 9;
    public static final int INDEX_Q4 = 1;
    public static final int INDEX_Q5 = 4;
    public static final int INDEX_Q7 = 35;

    public static final int INDEX_R = 11;
    public static final int INDEX_R0 = 9;
    public static final int INDEX_R1 = 10;
    public static final int INDEX_R3 = 0;
    public static final int INDEX_R4 = 2;
    public static final int INDEX_R5 = 5;
    /**
     * Suffix-6 values climb from INDEX_A6 = 11 to INDEX_P6 = 26 and restart at 0 here, reaching
     * INDEX_Z6 = 8. They continue with INDEX_a6 = 4 through INDEX_f6 = 9 and restart once more at
     * INDEX_p6 = 0.
     */
    public static final int INDEX_R6 = 0;
    public static final int INDEX_R7 = 36;

    public static final int INDEX_S = 12;
    public static final int INDEX_S0 = 10;
    public static final int INDEX_S1 = 11;
    public static final int INDEX_S3 = 1;
    public static final int INDEX_S5 = 6;
    public static final int INDEX_S6 = 1;
    public static final int INDEX_S7 = 37;

    public static final int INDEX_T = 13;
    public static final int INDEX_T0 = 11;
    public static final int INDEX_T1 = 12;
    public static final int INDEX_T2 = 0;
    public static final int INDEX_T3 = 2;
    public static final int INDEX_T6 = 2;
    public static final int INDEX_T7 = 38;

    public static final int INDEX_U = 14;
    public static final int INDEX_U0 = 12;
    public static final int INDEX_U1 = 13;
    public static final int INDEX_U2 = 1;
    public static final int INDEX_U3 = 3;
    public static final int INDEX_U4 = 0;
    public static final int INDEX_U6 = 3;
    public static final int INDEX_U7 = 39;


    public static final int INDEX_V = 15;
    public static final int INDEX_V0 = 13;
    public static final int INDEX_V1 = 14;
    public static final int INDEX_V2 = 2;
    public static final int INDEX_V4 = 1;
    public static final int INDEX_V6 = 4;
    public static final int INDEX_V7 = 40;

    public static final int INDEX_W = 16;
    public static final int INDEX_W0 = 14;
    public static final int INDEX_W1 = 15;
    public static final int INDEX_W3 = 1;
    public static final int INDEX_W4 = 2;
    public static final int INDEX_W5 = 0;
    public static final int INDEX_W6 = 5;
    public static final int INDEX_W7 = 41;

    public static final int INDEX_X = 17;
    public static final int INDEX_X0 = 15;
    public static final int INDEX_X1 = 16;
    public static final int INDEX_X3 = 2;
    public static final int INDEX_X4 = 3;
    public static final int INDEX_X5 = 1;
    public static final int INDEX_X6 = 6;
    public static final int INDEX_X7 = 42;

    public static final int INDEX_Y = 18;
    public static final int INDEX_Y0 = 16;
    public static final int INDEX_Y1 = 17;
    public static final int INDEX_Y3 = 3;
    public static final int INDEX_Y4 = 4;
    public static final int INDEX_Y5 = 2;
    public static final int INDEX_Y6 = 7;
    public static final int INDEX_Y7 = 43;

    public static final int INDEX_Z = 19;
    public static final int INDEX_Z0 = 17;
    public static final int INDEX_Z1 = 18;
    public static final int INDEX_Z3 = 4;
    public static final int INDEX_Z5 = 3;
    public static final int INDEX_Z6 = 8;
    public static final int INDEX_Z7 = 44;

    /**
     * Java identifiers are case-sensitive, so INDEX_a0 is a separate field from INDEX_A0 even
     * though both hold 20. Likewise INDEX_b0 and INDEX_B0 both hold 21.
     */
    public static final int INDEX_a0 = 20;
    public static final int INDEX_a1 = 18;
    public static final int INDEX_a2 = 19;
    public static final int INDEX_a4 = 6;
    public static final int INDEX_a6 = 4;
    public static final int INDEX_a7 = 9;
    /**
     * The suffix-8 values pick up where the uppercase suffix-7 run stopped: INDEX_Z7 is 44, this
     * field is 45, and each later lowercase group adds one.
     */
    public static final int INDEX_a8 = 45;

    public static final int INDEX_b0 = 21;
    public static final int INDEX_b1 = 19;
    public static final int INDEX_b2 = 20;
    public static final int INDEX_b4 = 7;
    public static final int INDEX_b6 = 5;
    public static final int INDEX_b7 = 10;
    public static final int INDEX_b8 = 46;

    public static final int INDEX_c1 = 20;
    public static final int INDEX_c2 = 21;
    public static final int INDEX_c4 = 8;
    public static final int INDEX_c6 = 6;
    public static final int INDEX_c7 = 12;
    public static final int INDEX_c8 = 47;

    public static final int INDEX_d1 = 21;
    public static final int INDEX_d2 = 22;
    public static final int INDEX_d4 = 9;
    public static final int INDEX_d6 = 7;
    public static final int INDEX_d7 = 14;
    public static final int INDEX_d8 = 48;

    public static final int INDEX_e1 = 22;
    public static final int INDEX_e2 = 23;
    public static final int INDEX_e6 = 8;
    public static final int INDEX_e8 = 49;

    public static final int INDEX_f1 = 23;
    public static final int INDEX_f4 = 0;
    public static final int INDEX_f6 = 9;
    /**
     * INDEX_f7 and INDEX_h7 are both 0. From INDEX_h7 the lowercase suffix-7 values rise one per
     * letter to INDEX_z7 = 18, while INDEX_a7 to INDEX_d7 run 9, 10, 12 and 14.
     */
    public static final int INDEX_f7 = 0;
    public static final int INDEX_f8 = 50;

    public static final int INDEX_g0 = 0;
    public static final int INDEX_g1 = 24;
    public static final int INDEX_g2 = 0;
    public static final int INDEX_g4 = 1;
    public static final int INDEX_g8 = 51;

    public static final int INDEX_h0 = 1;
    public static final int INDEX_h1 = 25;
    public static final int INDEX_h2 = 1;
    public static final int INDEX_h4 = 2;
    public static final int INDEX_h7 = 0;
    public static final int INDEX_h8 = 52;

    public static final int INDEX_i0 = 2;
    public static final int INDEX_i1 = 26;
    public static final int INDEX_i4 = 3;
    public static final int INDEX_i7 = 1;
    public static final int INDEX_i8 = 53;

    public static final int INDEX_j0 = 3;
    public static final int INDEX_j1 = 27;
    public static final int INDEX_j4 = 4;
    public static final int INDEX_j7 = 2;
    public static final int INDEX_j8 = 54;

    public static final int INDEX_k0 = 4;
    public static final int INDEX_k1 = 28;
    public static final int INDEX_k4 = 5;
    public static final int INDEX_k7 = 3;
    public static final int INDEX_k8 = 55;

    /**
     * The unsuffixed lowercase fields restart the count at 0 here and rise one per letter to
     * INDEX_t = 8. INDEX_w then restarts it once more.
     */
    public static final int INDEX_l = 0;
    public static final int INDEX_l0 = 5;
    public static final int INDEX_l1 = 29;
    public static final int INDEX_l4 = 6;
    public static final int INDEX_l7 = 4;
    public static final int INDEX_l8 = 56;

    public static final int INDEX_m = 1;
    public static final int INDEX_m0 = 6;
    public static final int INDEX_m1 = 30;
    public static final int INDEX_m4 = 7;
    public static final int INDEX_m7 = 5;
    public static final int INDEX_m8 = 57;

    public static final int INDEX_n = 2;
    public static final int INDEX_n0 = 7;
    public static final int INDEX_n1 = 31;
    public static final int INDEX_n4 = 8;
    public static final int INDEX_n7 = 6;
    public static final int INDEX_n8 = 58;

    public static final int INDEX_o = 3;
    public static final int INDEX_o0 = 8;
    public static final int INDEX_o1 = 32;
    public static final int INDEX_o4 = 9;
    public static final int INDEX_o7 = 7;
    public static final int INDEX_o8 = 59;

    public static final int INDEX_p = 4;
    public static final int INDEX_p0 = 9;
    public static final int INDEX_p1 = 33;
    public static final int INDEX_p3 = 0;
    public static final int INDEX_p6 = 0;
    public static final int INDEX_p7 = 8;
    /**
     * The suffix-8 values step by one from INDEX_a8 = 45 to INDEX_o8 = 59 and then jump to 62
     * here, so no suffix-8 field holds 60 or 61. From this field the run again rises by one, up to
     * INDEX_y8 = 71.
     */
    public static final int INDEX_p8 = 62;

    public static final int INDEX_q = 5;
    public static final int INDEX_q0 = 10;
    public static final int INDEX_q1 = 34;
    public static final int INDEX_q3 = 1;
    public static final int INDEX_q6 = 1;
    public static final int INDEX_q7 = 9;
    public static final int INDEX_q8 = 63;

    public static final int INDEX_r = 6;
    public static final int INDEX_r0 = 11;
    public static final int INDEX_r1 = 35;
    public static final int INDEX_r3 = 2;
    public static final int INDEX_r4 = 0;
    public static final int INDEX_r6 = 2;
    public static final int INDEX_r7 = 10;
    public static final int INDEX_r8 = 64;

    public static final int INDEX_s = 7;
    public static final int INDEX_s0 = 12;
    public static final int INDEX_s1 = 36;
    public static final int INDEX_s3 = 3;
    public static final int INDEX_s4 = 1;
    public static final int INDEX_s5 = 0;
    public static final int INDEX_s6 = 3;
    public static final int INDEX_s7 = 11;
    public static final int INDEX_s8 = 65;

    public static final int INDEX_t = 8;
    public static final int INDEX_t0 = 13;
    public static final int INDEX_t1 = 37;
    public static final int INDEX_t3 = 4;
    public static final int INDEX_t4 = 2;
    public static final int INDEX_t6 = 4;
    public static final int INDEX_t7 = 12;
    public static final int INDEX_t8 = 66;

    public static final int INDEX_u0 = 14;
    /**
     * INDEX_t1 is 37 and this field is 39, so no lowercase suffix-1 field holds 38.
     */
    public static final int INDEX_u1 = 39;
    public static final int INDEX_u3 = 5;
    public static final int INDEX_u4 = 3;
    public static final int INDEX_u6 = 5;
    public static final int INDEX_u7 = 13;
    public static final int INDEX_u8 = 67;

    public static final int INDEX_v0 = 15;
    public static final int INDEX_v1 = 40;
    public static final int INDEX_v2 = 0;
    public static final int INDEX_v4 = 4;
    public static final int INDEX_v6 = 6;
    public static final int INDEX_v7 = 14;
    public static final int INDEX_v8 = 68;

    /**
     * INDEX_w, INDEX_x and INDEX_y restart the unsuffixed count a third time, at 0, 1 and 2. These
     * repeat the values of INDEX_G to INDEX_I and of INDEX_l to INDEX_n.
     */
    public static final int INDEX_w = 0;
    public static final int INDEX_w0 = 16;
    public static final int INDEX_w1 = 41;
    public static final int INDEX_w2 = 1;
    public static final int INDEX_w3 = 0;
    public static final int INDEX_w4 = 6;
    public static final int INDEX_w6 = 7;
    public static final int INDEX_w7 = 15;
    public static final int INDEX_w8 = 69;

    public static final int INDEX_x = 1;
    public static final int INDEX_x0 = 17;
    public static final int INDEX_x3 = 1;
    public static final int INDEX_x4 = 7;
    public static final int INDEX_x6 = 8;
    public static final int INDEX_x7 = 16;
    public static final int INDEX_x8 = 70;

    public static final int INDEX_y = 2;
    public static final int INDEX_y0 = 18;
    public static final int INDEX_y2 = 0;
    public static final int INDEX_y3 = 2;
    public static final int INDEX_y4 = 8;
    public static final int INDEX_y5 = 0;
    public static final int INDEX_y6 = 9;
    public static final int INDEX_y7 = 17;
    public static final int INDEX_y8 = 71;

    public static final int INDEX_z0 = 19;
    public static final int INDEX_z2 = 1;
    public static final int INDEX_z3 = 3;
    public static final int INDEX_z4 = 9;
    public static final int INDEX_z6 = 10;
    /**
     * This is the last INDEX constant. It completes the lowercase suffix-7 run at 18, one above
     * INDEX_y7 = 17.
     */
    public static final int INDEX_z7 = 18;

    /**
     * Each ATTRS field refers to one int array, created in declaration order when the class is
     * initialized. final prevents reassigning the field but not storing into elements, so every
     * reader shares one instance and sees any element write. This array holds 29 values in
     * ascending order, all near 2.13 billion.
     */
    public static final int[] ATTRS_a = new int[]{
            2130968653, 2130968660, 2130968661, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957,
            2130968958, 2130968997, 2130969017, 2130969018, 2130969053, 2130969328, 2130969336, 2130969342,
            2130969343, 2130969347, 2130969366, 2130969389, 2130969529, 2130969658, 2130969723, 2130969730,
            2130969731, 2130969864, 2130969868, 2130970009, 2130970023
    };

    /**
     * This array has one element. The bare {…} form is an array initializer and builds the same
     * kind of int array as new int[]{…}, so the two spellings mixed in this class behave
     * identically. The value 16842931 is also element 0 of ATTRS_p2, ATTRS_j3 and ATTRS_l5.
     */
    public static final int[] ATTRS_b = {16842931};

    /**
     * This array has one element, equal to element 0 of ATTRS_F0. Only position 0 is valid; any
     * larger position throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] ATTRS_c = {16843071};

    /**
     * This array has length 0: a loop over it runs no iterations, and reading any position throws
     * ArrayIndexOutOfBoundsException. ATTRS_z is a separately created empty array, so ATTRS_d ==
     * ATTRS_z is false even though Arrays.equals reports them equal.
     */
    public static final int[] ATTRS_d = {};

    /**
     * Five of these six values (2130968653, 2130968660, 2130969328, 2130969868, 2130970023) also
     * occur in ATTRS_a. Only 2130968854 does not.
     */
    public static final int[] ATTRS_e = new int[]{
            2130968653, 2130968660, 2130968854, 2130969328, 2130969868, 2130970023
    };

    public static final int[] ATTRS_f = new int[]{
            2130969080, 2130969372
    };

    /**
     * These eight values are in ascending order, so the one value near 16.8 million comes before
     * the seven near 2.13 billion. The same pattern holds in ATTRS_k, ATTRS_D and the other mixed
     * arrays that follow.
     */
    public static final int[] ATTRS_g = new int[]{
            16842994, 2130968740, 2130968746, 2130969517, 2130969518, 2130969654, 2130969805, 2130969814
    };

    /**
     * These six values match ATTRS_i6 element for element, but the two are distinct array objects.
     * A write to one does not show in the other, and == between them is false.
     */
    public static final int[] ATTRS_h = new int[]{
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    /**
     * The value 16843161 is element 1 here but element 0 of ATTRS_j and the only element of
     * ATTRS_j6. The same value can therefore sit at different positions depending on which array
     * is read.
     */
    public static final int[] ATTRS_i = new int[]{
            16842960, 16843161
    };

    public static final int[] ATTRS_j = new int[]{16843161, 16843849, 16843850, 16843851};

    /**
     * This array holds nine values: three near 16.8 million, then six near 2.13 billion. Its
     * element 3 is 2130969053, the same value that is element 12 of ATTRS_a and the sole element
     * of ATTRS_s2. A position means something only together with the array it indexes.
     */
    public static final int[] ATTRS_k = new int[]{
            16842964, 16843919, 16844096, 2130969053, 2130969081, 2130969506, 2130969507, 2130969508,
            2130969853
    };

    public static final int[] ATTRS_u = new int[]{
            2130969844, 2130969845, 2130969849, 2130969850
    };

    /**
     * These three values are consecutive, so element i is 2130969500 plus i for i from 0 to 2.
     */
    public static final int[] ATTRS_v = new int[]{
            2130969500, 2130969501, 2130969502
    };

    /**
     * This is the second empty array, distinct from ATTRS_d. Any indexed read fails, and iteration
     * does nothing.
     */
    public static final int[] ATTRS_z = {};

    /**
     * The values near 2.13 billion lie within about 16.5 million of Integer.MAX_VALUE
     * (2147483647), so int arithmetic on them overflows. For example, doubling 2130969833, element
     * 1 here, gives 4261939666, which wraps to -33027630.
     */
    public static final int[] ATTRS_A = new int[]{
            16843033, 2130969833, 2130970006, 2130970007
    };

    public static final int[] ATTRS_B = new int[]{
            16843074, 2130970000, 2130970001, 2130970002
    };

    /**
     * All seven values are near 16.8 million and ascend. This array has no element from the larger
     * band.
     */
    public static final int[] ATTRS_C = new int[]{
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };

    /**
     * This array holds 22 values: 16842804 first, then 21 near 2.13 billion. Among them are
     * 2130969151, 2130969160, 2130969911 and 2130969966, the four values that end ATTRS_Q6.
     */
    public static final int[] ATTRS_D = new int[]{
            16842804, 2130968647, 2130968648, 2130968649, 2130968650, 2130968651, 2130969034, 2130969035,
            2130969036, 2130969037, 2130969039, 2130969040, 2130969041, 2130969042, 2130969057, 2130969113,
            2130969151, 2130969160, 2130969416, 2130969510, 2130969911, 2130969966
    };

    /**
     * This is the largest array here, with 127 values, so valid positions run 0 to 126. It starts
     * with two values near 16.8 million and continues with 125 near 2.13 billion, all ascending.
     */
    public static final int[] ATTRS_E = new int[]{
            16842839, 16842926, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585,
            2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968594,
            2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602,
            2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610,
            2130968611, 2130968612, 2130968618, 2130968620, 2130968621, 2130968622, 2130968623, 2130968645,
            2130968712, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968750, 2130968751,
            2130968796, 2130968807, 2130968867, 2130968868, 2130968869, 2130968871, 2130968872, 2130968873,
            2130968874, 2130968899, 2130968901, 2130968923, 2130968968, 2130969014, 2130969015, 2130969016,
            2130969023, 2130969028, 2130969046, 2130969047, 2130969050, 2130969051, 2130969052, 2130969342,
            2130969360, 2130969513, 2130969514, 2130969515, 2130969516, 2130969519, 2130969520, 2130969521,
            2130969522, 2130969523, 2130969524, 2130969525, 2130969526, 2130969527, 2130969684, 2130969685,
            2130969686, 2130969722, 2130969724, 2130969738, 2130969740, 2130969741, 2130969742, 2130969768,
            2130969769, 2130969770, 2130969771, 2130969825, 2130969826, 2130969875, 2130969934, 2130969936,
            2130969937, 2130969938, 2130969940, 2130969941, 2130969942, 2130969943, 2130969954, 2130969955,
            2130970026, 2130970027, 2130970029, 2130970030, 2130970093, 2130970108, 2130970109, 2130970110,
            2130970111, 2130970112, 2130970113, 2130970114, 2130970115, 2130970116, 2130970117
    };

    /**
     * All 22 values are near 2.13 billion and in ascending order, so valid positions are 0 to 21.
     */
    public static final int[] ATTRS_F = new int[]{
            2130968654, 2130968664, 2130968665, 2130968666, 2130968667, 2130968668, 2130968670, 2130968671,
            2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130969344,
            2130969345, 2130969586, 2130969664, 2130969666, 2130970091, 2130970092
    };

    public static final int[] ATTRS_c0 = new int[]{
            16843065, 2130969333, 2130969367, 2130969598, 2130969794, 2130969796, 2130970039, 2130970042,
            2130970047
    };

    public static final int[] ATTRS_d0 = new int[]{
            2130968619, 2130968662, 2130969053, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103,
            2130969104, 2130969105, 2130969337, 2130969594, 2130969657, 2130969677, 2130969679, 2130969680,
            2130969752
    };

    public static final int[] ATTRS_e0 = new int[]{
            16843072, 2130968943, 2130969383
    };

    /**
     * This array holds 24 values, the first three near 16.8 million. Elements 21 and 22,
     * 2130969775 and 2130969783, are the pair that forms the whole of ATTRS_G4.
     */
    public static final int[] ATTRS_f0 = new int[]{
            16843039, 16843040, 16843840, 2130968662, 2130968695, 2130968696, 2130968697, 2130968698,
            2130968699, 2130968701, 2130968702, 2130968703, 2130968704, 2130969322, 2130969535, 2130969536,
            2130969537, 2130969677, 2130969679, 2130969680, 2130969683, 2130969775, 2130969783, 2130969793
    };

    public static final int[] ATTRS_D0 = new int[]{
            2130968626
    };

    public static final int[] ATTRS_E0 = new int[]{
            2130969737, 2130969792
    };

    public static final int[] ATTRS_F0 = new int[]{
            16843071, 16843072, 2130968773, 2130968774, 2130968775, 2130968777, 2130968778, 2130968779,
            2130968959, 2130968960, 2130968962, 2130968963, 2130968965
    };

    public static final int[] ATTRS_G0 = new int[]{
            16843016, 2130968793, 2130968794, 2130968795
    };

    /**
     * This array holds 42 values: the first seven are near 16.8 million and the remaining 35 near
     * 2.13 billion.
     */
    public static final int[] ATTRS_H0 = new int[]{
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968799, 2130968800,
            2130968804, 2130968805, 2130968808, 2130968809, 2130968810, 2130968812, 2130968813, 2130968814,
            2130968815, 2130968816, 2130968817, 2130968818, 2130968823, 2130968824, 2130968825, 2130968827,
            2130968847, 2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130968853, 2130969069,
            2130969334, 2130969348, 2130969352, 2130969755, 2130969775, 2130969783, 2130969802, 2130969956,
            2130969971
    };

    public static final int[] ATTRS_x1 = new int[]{
            2130968798, 2130968819, 2130968820, 2130968821, 2130969772, 2130969815, 2130969816
    };

    public static final int[] ATTRS_y1 = new int[]{
            2130969368, 2130969370, 2130969371
    };

    public static final int[] ATTRS_z1 = new int[]{
            2130968843, 2130968846
    };

    public static final int[] ATTRS_C1 = new int[]{
            2130968844, 2130969566, 2130969773
    };

    /**
     * All 24 values are near 2.13 billion, so position 23 holds the last one, 2130970025.
     */
    public static final int[] ATTRS_G1 = new int[]{
            2130968858, 2130968859, 2130968860, 2130968966, 2130969083, 2130969084, 2130969085, 2130969086,
            2130969087, 2130969088, 2130969089, 2130969090, 2130969098, 2130969162, 2130969589, 2130969762,
            2130969764, 2130969854, 2130970009, 2130970011, 2130970012, 2130970019, 2130970022, 2130970025
    };

    public static final int[] ATTRS_f2 = new int[]{
            2130969430, 2130969431
    };

    public static final int[] ATTRS_i2 = new int[]{
            16843173, 16843551, 16844359, 2130968627, 2130969412
    };

    public static final int[] ATTRS_j2 = new int[]{
            16843015, 2130968737, 2130968752, 2130968753
    };

    /**
     * ATTRS_k2 and ATTRS_n2 open with the same thirteen values, from 16842948 to 16843072.
     * ATTRS_n2 then inserts 16843189 and 16843190, which ATTRS_k2 lacks. As a result, 16843551 is
     * element 13 here but element 15 in ATTRS_n2.
     */
    public static final int[] ATTRS_k2 = new int[]{
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968632, 2130968635,
            2130968690, 2130968691, 2130968692, 2130968792, 2130968948, 2130968949, 2130969033, 2130969131,
            2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139,
            2130969140, 2130969141, 2130969142, 2130969143, 2130969145, 2130969146, 2130969147, 2130969148,
            2130969149, 2130969324, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437,
            2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445,
            2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453,
            2130969454, 2130969455, 2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461,
            2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969469,
            2130969470, 2130969471, 2130969472, 2130969473, 2130969474, 2130969475, 2130969476, 2130969477,
            2130969479, 2130969480, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489,
            2130969490, 2130969493, 2130969504, 2130969648, 2130969649, 2130969692, 2130969715, 2130969720,
            2130969732, 2130969733, 2130969734, 2130970050, 2130970052, 2130970054, 2130970098
    };

    /**
     * This array agrees with ATTRS_k2 only at element 0 (16842948), then lists 16842965 to
     * 16842969, which ATTRS_k2 lacks. Both arrays later contain every value from 2130969432 to
     * 2130969477.
     */
    public static final int[] ATTRS_l2 = new int[]{
            16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968690, 2130968691, 2130968692,
            2130968792, 2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130968945, 2130968948,
            2130968949, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137,
            2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969145, 2130969146,
            2130969147, 2130969148, 2130969149, 2130969324, 2130969423, 2130969432, 2130969433, 2130969434,
            2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442,
            2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450,
            2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457, 2130969458,
            2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466,
            2130969467, 2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473, 2130969474,
            2130969475, 2130969476, 2130969477, 2130969479, 2130969480, 2130969484, 2130969485, 2130969486,
            2130969487, 2130969488, 2130969489, 2130969490, 2130969493, 2130969498, 2130969504
    };

    public static final int[] ATTRS_m2 = new int[]{
            2130968951, 2130969719
    };

    /**
     * Unlike ATTRS_k2, this array leaves 2130969450 and 2130969473 out of the run that starts at
     * 2130969432. Each gap shifts every later element one position lower relative to that run.
     */
    public static final int[] ATTRS_n2 = new int[]{
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968632, 2130968635, 2130968690, 2130968691, 2130968692, 2130968792, 2130968944, 2130968948,
            2130968949, 2130969013, 2130969033, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135,
            2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143,
            2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969324, 2130969432, 2130969433,
            2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441,
            2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449,
            2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457, 2130969458,
            2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466,
            2130969467, 2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969474, 2130969475,
            2130969476, 2130969477, 2130969479, 2130969480, 2130969484, 2130969485, 2130969486, 2130969487,
            2130969488, 2130969489, 2130969490, 2130969493, 2130969504, 2130969648, 2130969649, 2130969692,
            2130969715, 2130969720, 2130969734, 2130970052, 2130970054
    };

    public static final int[] ATTRS_o2 = new int[]{
            2130969411, 2130969852
    };

    /**
     * This array opens with 16842931, the sole value of ATTRS_b, followed by six values near 2.13
     * billion. Three of those, 2130969427 to 2130969429, are consecutive.
     */
    public static final int[] ATTRS_p2 = {16842931, 2130969427, 2130969428, 2130969429, 2130969478, 2130969491, 2130969492};

    public static final int[] ATTRS_q2 = new int[]{
            2130968643, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968998,
            2130968999, 2130969000, 2130969596
    };

    public static final int[] ATTRS_r2 = new int[]{
            2130968640, 2130968641, 2130968680, 2130968866, 2130969038, 2130969321, 2130969824, 2130969977
    };

    /**
     * The one value here, 2130969053, also appears in ATTRS_a, ATTRS_k, ATTRS_d0, ATTRS_t2,
     * ATTRS_x2, ATTRS_v3, ATTRS_j5, ATTRS_l5, ATTRS_z5 and ATTRS_V5, at differing positions.
     */
    public static final int[] ATTRS_s2 = new int[]{
            2130969053
    };

    public static final int[] ATTRS_t2 = new int[]{
            2130968857, 2130969053, 2130969091, 2130969092, 2130969334, 2130969802, 2130969807
    };

    /**
     * Element 0 here, 2130968693, is the only element of ATTRS_N2. Element 1 exists only in this
     * array of the two.
     */
    public static final int[] ATTRS_u2 = new int[]{
            2130968693, 2130968694
    };

    public static final int[] ATTRS_x2 = new int[]{
            16842766, 2130968662, 2130968663, 2130968708, 2130969053, 2130969069, 2130969106, 2130969107,
            2130969334, 2130969346, 2130969588, 2130969729, 2130969755, 2130969775, 2130969783, 2130969802,
            2130970085
    };

    public static final int[] ATTRS_N2 = new int[]{
            2130968693
    };

    public static final int[] ATTRS_P2 = new int[]{
            2130969400, 2130969511
    };

    /**
     * These seven values are consecutive, so element i equals 2130969152 plus i. For example,
     * element 3 is 2130969155, and valid positions end at 6.
     */
    public static final int[] ATTRS_Q2 = new int[]{
            2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158
    };

    public static final int[] ATTRS_R2 = new int[]{
            16844082, 16844083, 16844095, 16844143, 16844144, 2130969150, 2130969159, 2130969160, 2130969161,
            2130970059
    };

    public static final int[] ATTRS_S2 = new int[]{
            16843017, 16843264, 2130969164
    };

    /**
     * ATTRS_X2 is this array without its middle element. So 16842961 is element 2 here but element
     * 1 there, while 16842755 is element 0 in both.
     */
    public static final int[] ATTRS_W2 = new int[]{
            16842755, 16842960, 16842961
    };

    public static final int[] ATTRS_X2 = new int[]{
            16842755, 16842961
    };

    /**
     * All twelve values are near 16.8 million and ascending, so valid positions are 0 to 11.
     */
    public static final int[] ATTRS_Y2 = new int[]{
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051
    };

    public static final int[] ATTRS_Z2 = new int[]{
            16843173, 16844052
    };

    public static final int[] ATTRS_a3 = new int[]{
            2130968629, 2130968705, 2130968731, 2130968967, 2130968988, 2130969361, 2130969362, 2130969363,
            2130969364, 2130969675, 2130969757, 2130969758, 2130969759, 2130970100
    };

    /**
     * Every value here also occurs in ATTRS_f0, fourteen places further on. Element k here equals
     * element k + 14 there; for example, 2130969677 is element 3 here and element 17 in ATTRS_f0.
     */
    public static final int[] ATTRS_b3 = new int[]{
            2130969535, 2130969536, 2130969537, 2130969677, 2130969679, 2130969680, 2130969683
    };

    public static final int[] ATTRS_c3 = new int[]{
            16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968990, 2130969165, 2130969648, 2130969650, 2130970050, 2130970052,
            2130970054
    };

    /**
     * ATTRS_d3 and ATTRS_f3 each hold 21 values and agree on the first sixteen. This array then
     * has 2130970102 to 2130970106, while ATTRS_f3 has 2130970101 to 2130970105, so 2130970102 is
     * element 16 here and element 17 there.
     */
    public static final int[] ATTRS_d3 = {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968990, 2130969165, 2130969648, 2130969650, 2130970052, 2130970054, 2130970102,
            2130970103, 2130970104, 2130970105, 2130970106
    };

    public static final int[] ATTRS_e3 = new int[]{
            2130968990, 2130969033, 2130969165, 2130969409, 2130969650, 2130969692, 2130969694, 2130969695,
            2130969696, 2130969697, 2130969818, 2130970052
    };

    /**
     * Shares its first sixteen elements with ATTRS_d3. It differs only in its last five, which
     * start one lower at 2130970101.
     */
    public static final int[] ATTRS_f3 = new int[]{
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968990, 2130969165, 2130969648, 2130969650, 2130970052, 2130970054, 2130970101,
            2130970102, 2130970103, 2130970104, 2130970105
    };

    public static final int[] ATTRS_g3 = new int[]{
            2130969165, 2130969650, 2130969651, 2130969652, 2130969667, 2130969669, 2130969670, 2130970056,
            2130970057, 2130970058, 2130970095, 2130970096, 2130970097
    };

    /**
     * This array lists 2130969432 to 2130969465 and resumes at 2130969467, leaving out 2130969466.
     * That value is element 2 of ATTRS_q5.
     */
    public static final int[] ATTRS_h3 = {
            16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968690, 2130968691, 2130968692, 2130968792, 2130968948, 2130968949, 2130969324, 2130969432,
            2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440,
            2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448,
            2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969456,
            2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464,
            2130969465, 2130969467, 2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473,
            2130969474, 2130969475, 2130969476, 2130969477, 2130969479, 2130969480, 2130969484, 2130969485,
            2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969493, 2130969504, 2130969587,
            2130969591, 2130969597, 2130969601
    };

    public static final int[] ATTRS_i3 = {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130969018, 2130969026, 2130969592, 2130969800
    };

    public static final int[] ATTRS_j3 = {
            16842931, 16842996, 16842997, 16843137
    };

    public static final int[] ATTRS_k3 = new int[]{
            2130969365, 2130969369
    };

    public static final int[] ATTRS_l3 = new int[]{
            16843436, 16843437
    };

    /**
     * These four values are consecutive, 2130968655 to 2130968658, so element i is 2130968655 plus
     * i.
     */
    public static final int[] ATTRS_m3 = {2130968655, 2130968656, 2130968657, 2130968658};

    /**
     * These six values are consecutive, so element 5, the last valid position, holds 2130969543.
     */
    public static final int[] ATTRS_n3 = {2130969538, 2130969539, 2130969540, 2130969541, 2130969542, 2130969543};

    public static final int[] ATTRS_o3 = {16843296, 16843916,
            2130969810, 2130969811, 2130969812, 2130969813};

    /**
     * This array holds 22 values: six near 16.8 million, then sixteen near 2.13 billion. The two
     * values of ATTRS_G4 are among them.
     */
    public static final int[] ATTRS_v3 = new int[]{
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968662, 2130968663, 2130968976,
            2130969053, 2130969347, 2130969349, 2130969350, 2130969351, 2130969353, 2130969354, 2130969755,
            2130969775, 2130969783, 2130969856, 2130969857, 2130970024
    };

    public static final int[] ATTRS_Q3 = new int[]{
            16842766, 2130968797, 2130969772, 2130969816
    };

    /**
     * This array holds ten values. It ends with three consecutive ones, 2130970118 to 2130970120,
     * at elements 7 to 9.
     */
    public static final int[] ATTRS_V3 = new int[]{
            16843277, 2130969001, 2130969002, 2130969003, 2130969004, 2130969663, 2130969739, 2130970118,
            2130970119, 2130970120
    };

    public static final int[] ATTRS_e4 = new int[]{
            16843191, 16843192, 16843193, 16843194, 2130969381, 2130969393, 2130969394, 2130969401,
            2130969402, 2130969406
    };

    public static final int[] ATTRS_p4 = new int[]{
            16843237, 2130968776, 2130968799, 2130968801, 2130968802, 2130968803, 2130968804, 2130969755,
            2130969775, 2130969783, 2130969846, 2130969856, 2130969857
    };

    /**
     * Both values of ATTRS_D4 occur here, as elements 5 and 10. Element 10, 2130970087, is also
     * the sole value of ATTRS_m6.
     */
    public static final int[] ATTRS_q4 = new int[]{
            16843015, 2130968737, 2130968739, 2130968744, 2130968745, 2130968752, 2130968791, 2130968806,
            2130969070, 2130969077, 2130970087
    };

    public static final int[] ATTRS_B4 = new int[]{
            2130969847, 2130969848
    };

    public static final int[] ATTRS_C4 = new int[]{
            2130969019, 2130969024, 2130969025, 2130969027, 2130969417
    };

    public static final int[] ATTRS_D4 = {
            2130968752, 2130970087
    };

    /**
     * This two-value pair, 2130969775 then 2130969783, recurs in many of the larger arrays. It
     * sits at elements 21 and 22 of ATTRS_f0 and at elements 28 and 29 of ATTRS_l5.
     */
    public static final int[] ATTRS_G4 = new int[]{
            2130969775, 2130969783
    };

    public static final int[] ATTRS_J4 = new int[]{
            2130969981, 2130969982, 2130969983, 2130970043, 2130970044, 2130970045
    };

    public static final int[] ATTRS_K4 = new int[]{
            16843958, 16844159, 2130969510
    };

    /**
     * Differs from ATTRS_K4 only in element 0 (16842804 instead of 16843958). Elements 1 and 2
     * hold the same values in both arrays.
     */
    public static final int[] ATTRS_O4 = new int[]{
            16842804,
            16844159,
            2130969510};

    public static final int[] ATTRS_S4 = new int[]{
            2130968845, 2130969410
    };

    public static final int[] ATTRS_T4 = new int[]{
            2130969530, 2130969532, 2130969657, 2130969865, 2130970010
    };

    public static final int[] ATTRS_Z4 = new int[]{
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };

    /**
     * This array holds 23 values: thirteen near 16.8 million, then ten near 2.13 billion, in
     * ascending order.
     */
    public static final int[] ATTRS_a5 = new int[]{
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968593, 2130968613, 2130968615, 2130968628, 2130968952,
            2130969353, 2130969354, 2130969665, 2130969795, 2130970032
    };

    public static final int[] ATTRS_b5 = new int[]{
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969728, 2130969858
    };

    /**
     * These six values are consecutive, so element i is 2130969602 plus i, up to element 5.
     */
    public static final int[] ATTRS_c5 = new int[]{
            2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607
    };

    public static final int[] ATTRS_d5 = new int[]{
            2130968632, 2130968635, 2130969033, 2130969647, 2130969649, 2130969692, 2130969732, 2130969733,
            2130969734, 2130970052
    };

    public static final int[] ATTRS_e5 = new int[]{
            2130969668, 2130969671
    };

    public static final int[] ATTRS_f5 = new int[]{
            2130968638, 2130968989, 2130969423, 2130969608, 2130969648, 2130969803
    };

    public static final int[] ATTRS_g5 = new int[]{2130969006, 2130969424};

    public static final int[] ATTRS_h5 = new int[]{
            2130969907, 2130969908, 2130969909
    };

    public static final int[] ATTRS_i5 = new int[]{
            16843093, 16843097, 16843173, 2130969534, 2130969775
    };

    public static final int[] ATTRS_j5 = new int[]{
            2130968662, 2130969053, 2130969379, 2130969380, 2130969385, 2130969386, 2130969390, 2130969391,
            2130969392, 2130969404, 2130969405, 2130969406, 2130969415, 2130969593
    };

    public static final int[] ATTRS_k5 = new int[]{
            2130969327, 2130969388, 2130969595, 2130969677, 2130969683
    };

    /**
     * This array holds 35 values: four near 16.8 million, then 31 near 2.13 billion. The ATTRS_G4
     * pair lands at elements 28 and 29.
     */
    public static final int[] ATTRS_l5 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968715, 2130969024, 2130969025, 2130969044, 2130969053, 2130969327, 2130969380, 2130969382, 2130969384, 2130969385, 2130969386, 2130969387, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969403, 2130969406, 2130969407, 2130969593, 2130969775, 2130969783, 2130969859, 2130969860, 2130969861, 2130969862, 2130970034};

    public static final int[] ATTRS_m5 = new int[]{
            2130968841, 2130969906
    };

    public static final int[] ATTRS_n5 = {
            2130968644, 2130969029, 2130969030, 2130969031, 2130969509, 2130969583, 2130969590, 2130969653,
            2130969661, 2130969673, 2130969756, 2130969828, 2130969829, 2130969830, 2130969831, 2130969832,
            2130970035, 2130970036, 2130970037
    };

    public static final int[] ATTRS_o5 = new int[]{
            16843126,
            16843465,
            2130969674};

    public static final int[] ATTRS_p5 = new int[]{
            2130969843
    };

    public static final int[] ATTRS_q5 = new int[]{
            16842972,
            16843551,
            2130969466,
            2130969648,
            2130970098
    };

    /**
     * The single value here is also element 1 of ATTRS_C1.
     */
    public static final int[] ATTRS_r5 = {2130969566};

    public static final int[] ATTRS_t5 = new int[]{
            2130969599, 2130970089
    };

    public static final int[] ATTRS_u5 = new int[]{
            2130969676, 2130969682
    };

    public static final int[] ATTRS_v5 = new int[]{
            16842948, 16842987, 16842993, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112,
            2130969425, 2130969753, 2130969823, 2130969834
    };

    public static final int[] ATTRS_w5 = new int[]{
            2130969373
    };

    public static final int[] ATTRS_x5 = new int[]{
            2130968700
    };

    public static final int[] ATTRS_z5 = new int[]{
            16842804, 16843087, 16843088, 2130969007, 2130969009, 2130969053, 2130969163, 2130969335,
            2130969657, 2130969856, 2130969857, 2130970008
    };

    /**
     * This array holds 27 values: the first seven are near 16.8 million and the other twenty near
     * 2.13 billion.
     */
    public static final int[] ATTRS_A5 = new int[]{
            16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968633, 2130968634,
            2130968646, 2130968847, 2130968942, 2130969008, 2130969323, 2130969327, 2130969335, 2130969355,
            2130969422, 2130969735, 2130969736, 2130969765, 2130969766, 2130969767, 2130969863, 2130969872,
            2130970086, 2130970099
    };

    public static final int[] ATTRS_B5 = new int[]{
            2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968977, 2130968978, 2130968979,
            2130968980, 2130968981
    };

    public static final int[] ATTRS_M5 = new int[]{
            2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130969775,
            2130969783, 2130969856, 2130969857
    };

    public static final int[] ATTRS_N5 = new int[]{
            16843039, 16843040, 16843840, 2130968662, 2130968695, 2130968970, 2130969775, 2130969783
    };

    /**
     * This array holds 25 values: five near 16.8 million, then twenty near 2.13 billion, with
     * valid positions 0 to 24.
     */
    public static final int[] ATTRS_T5 = new int[]{
            16842766, 16842788, 16843078, 16843486, 16843487, 2130969325, 2130969326, 2130969413, 2130969414,
            2130969600, 2130969978, 2130969980, 2130969986, 2130969992, 2130969993, 2130969997, 2130969998,
            2130969999, 2130970003, 2130970004, 2130970005, 2130970039, 2130970040, 2130970041, 2130970046
    };

    /**
     * These three values are consecutive, 2130969820 to 2130969822.
     */
    public static final int[] ATTRS_U5 = {2130969820, 2130969821, 2130969822};

    public static final int[] ATTRS_V5 = new int[]{
            16843039, 2130968614, 2130968636, 2130968659, 2130968662, 2130968663, 2130969053, 2130969584,
            2130969775, 2130969783
    };

    public static final int[] ATTRS_g6 = new int[]{
            16842930, 16843126, 16843131, 16843362, 2130969723
    };

    public static final int[] ATTRS_h6 = new int[]{16842960, 2130968950
    };

    public static final int[] ATTRS_i6 = new int[]{16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533};

    public static final int[] ATTRS_j6 = new int[]{16843161};

    public static final int[] ATTRS_k6 = new int[]{2130969010};

    public static final int[] ATTRS_l6 = new int[]{16843044,
            16843045, 16843074, 2130969804, 2130969827, 2130969873, 2130969874, 2130969876,
            2130969994, 2130969995, 2130969996, 2130970038, 2130970048, 2130970049
    };

    public static final int[] ATTRS_m6 = new int[]{2130970087
    };

    public static final int[] ATTRS_n6 = new int[]{16842754,
            16842994,
            16843087};

    /**
     * This array holds 27 values. Element i equals 2130969877 plus i only for i up to 21, since
     * 2130969899 and 2130969902 are absent. Element 22 is therefore 2130969900 rather than
     * 2130969899.
     */
    public static final int[] ATTRS_o6 = new int[]{2130969877,
            2130969878, 2130969879, 2130969880, 2130969881, 2130969882, 2130969883, 2130969884,
            2130969885, 2130969886, 2130969887, 2130969888, 2130969889, 2130969890, 2130969891, 2130969892,
            2130969893, 2130969894, 2130969895, 2130969896, 2130969897, 2130969898, 2130969900, 2130969901,
            2130969903, 2130969904, 2130969905
    };

    /**
     * This array holds sixteen values: twelve near 16.8 million, then 2130969151, 2130969160,
     * 2130969911 and 2130969966, all four of which also occur in ATTRS_D.
     */
    public static final int[] ATTRS_Q6 = new int[]{
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969151, 2130969160, 2130969911, 2130969966
    };

    public static final int[] ATTRS_e7 = new int[]{
            2130969961
    };

    /**
     * This array holds 72 values, so valid positions are 0 to 71. The first seven are near 16.8
     * million. The ATTRS_G4 pair sits at elements 60 and 61.
     */
    public static final int[] ATTRS_g7 = new int[]{
            16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968720, 2130968721,
            2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729,
            2130968730, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130969059,
            2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969071,
            2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969078, 2130969079, 2130969082,
            2130969329, 2130969330, 2130969331, 2130969332, 2130969338, 2130969339, 2130969340, 2130969341,
            2130969687, 2130969688, 2130969689, 2130969690, 2130969691, 2130969716, 2130969717, 2130969718,
            2130969725, 2130969726, 2130969727, 2130969775, 2130969783, 2130969836, 2130969837, 2130969838,
            2130969839, 2130969840, 2130969841, 2130969842, 2130969869, 2130969870, 2130969871
    };

    public static final int[] ATTRS_z8 = new int[]{
            16842804, 2130969067, 2130969068
    };

    /**
     * This array holds 30 values. Elements 5 to 10 equal elements 3 to 8 of ATTRS_a (2130968953 to
     * 2130968958), an offset of two positions.
     */
    public static final int[] ATTRS_D8 = new int[]{
            16842927, 16843072, 2130968738, 2130968855, 2130968856, 2130968953, 2130968954, 2130968955,
            2130968956, 2130968957, 2130968958, 2130969529, 2130969531, 2130969585, 2130969593, 2130969655,
            2130969656, 2130969723, 2130969864, 2130969866, 2130969867, 2130970009, 2130970013, 2130970014,
            2130970015, 2130970016, 2130970017, 2130970018, 2130970020, 2130970021
    };

    /**
     * Seven of these eight values are near 16.8 million. Only the last, 2130968662, is from the
     * larger band.
     */
    public static final int[] ATTRS_E8 = new int[]{
            16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968662
    };

    public static final int[] ATTRS_F8 = new int[]{
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130970050
    };

    public static final int[] ATTRS_G8 = new int[]{
            16842960, 2130968652, 2130968946, 2130968947, 2130969048, 2130969424, 2130969645, 2130969692,
            2130969835, 2130970051, 2130970053
    };

    public static final int[] ATTRS_H8 = new int[]{2130968950,
            2130969748, 2130969749, 2130969750, 2130969751
    };

    public static final int[] ATTRS_I8 = new int[]{16842752,
            16842970,
            2130969678,
            2130969681,
            2130969976};

    public static final int[] ATTRS_J8 = new int[]{16842964,
            2130968662,
            2130968663
    };

    public static final int[] ATTRS_K8 = new int[]{16842948};

    /**
     * This is the last array: three values near 16.8 million. Element 0, 16842960, is also element
     * 0 of ATTRS_i, ATTRS_h6 and ATTRS_G8.
     */
    public static final int[] ATTRS_L8 = new int[]{16842960,
            16842994,
            16842995};
}
