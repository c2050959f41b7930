/*
 * Holds public static int fields and int arrays that other code reads directly; there are no
 * methods, so nothing here computes, checks or links the values. None of the fields is final, and
 * array contents can be changed in place, so any class can alter what every other reader sees.
 * Fields with no initializer hold 0. Each non-empty array lists its values in ascending order, and
 * inserting or removing a value shifts every later position in that array.
 */
package unnamed;

/**
 * Being abstract with only static members, the class is used by name and never instantiated
 * directly.
 */
public abstract class AttrStyleables {
    /**
     * A to D hold 2 to 5, while H to N restart at 1 and reach 7, so one number appears under many
     * names and the value alone cannot tell these fields apart.
     */
    public static int attrIdA = 2;
    public static int attrIdA0 = 1;
    /**
     * A1 through S1 run from 4 to 22, one step per letter with no gaps.
     */
    public static int attrIdA1 = 4;
    public static int attrIdA2 = 13;
    /**
     * No initializer, so the value is 0, the same as every other field left unset here, such as
     * C2, G, O0 and Z.
     */
    public static int attrIdA3;
    public static int attrIdB = 3;
    /**
     * B0 is 86, well apart from C0 to M0, which run from 116 to 126 one step per letter.
     */
    public static int attrIdB0 = 86;
    public static int attrIdB1 = 5;
    public static int attrIdB3 = 1;
    public static int attrIdC = 4;
    public static int attrIdC0 = 116;
    public static int attrIdC1 = 6;
    /**
     * C2 is 0 by default and D2 to R2 continue it as 1 to 15, giving an unbroken run from 0.
     */
    public static int attrIdC2;
    public static int attrIdC3 = 2;
    public static int attrIdD = 5;
    public static int attrIdD0 = 117;
    public static int attrIdD1 = 7;
    public static int attrIdD2 = 1;
    public static int attrIdE0 = 118;
    public static int attrIdE1 = 8;
    public static int attrIdE2 = 2;
    public static int attrIdE3;
    public static int attrIdF0 = 119;
    public static int attrIdF1 = 9;
    public static int attrIdF2 = 3;
    public static int attrIdF3 = 1;
    public static int attrIdG;
    public static int attrIdG0 = 120;
    public static int attrIdG1 = 10;
    public static int attrIdG2 = 4;
    public static int attrIdG3 = 2;
    public static int attrIdH = 1;
    public static int attrIdH0 = 121;
    public static int attrIdH1 = 11;
    public static int attrIdH2 = 5;
    public static int attrIdI = 2;
    public static int attrIdI0 = 122;
    public static int attrIdI1 = 12;
    public static int attrIdI2 = 6;
    public static int attrIdJ = 3;
    public static int attrIdJ0 = 123;
    public static int attrIdJ1 = 13;
    public static int attrIdJ2 = 7;
    public static int attrIdK = 4;
    public static int attrIdK0 = 124;
    public static int attrIdK1 = 14;
    public static int attrIdK2 = 8;
    public static int attrIdL = 5;
    public static int attrIdL0 = 125;
    public static int attrIdL1 = 15;
    public static int attrIdL2 = 9;
    public static int attrIdM = 6;
    public static int attrIdM0 = 126;
    public static int attrIdM1 = 16;
    public static int attrIdM2 = 10;
    public static int attrIdN = 7;
    public static int attrIdN1 = 17;
    public static int attrIdN2 = 11;
    public static int attrIdO0;
    public static int attrIdO1 = 18;
    public static int attrIdO2 = 12;
    public static int attrIdP1 = 19;
    public static int attrIdP2 = 13;
    /**
     * Q, R and S hold 1, 2 and 3, and V, W and X repeat the same three values.
     */
    public static int attrIdQ = 1;
    public static int attrIdQ0;
    public static int attrIdQ1 = 20;
    public static int attrIdQ2 = 14;
    public static int attrIdR = 2;
    /**
     * R0, S0 and T0 run from 1 to 3, and W0, X0 and Y0 repeat that run.
     */
    public static int attrIdR0 = 1;
    public static int attrIdR1 = 21;
    public static int attrIdR2 = 15;
    public static int attrIdS = 3;
    public static int attrIdS0 = 2;
    public static int attrIdS1 = 22;
    public static int attrIdT0 = 3;
    public static int attrIdT2;
    public static int attrIdU;
    public static int attrIdU1 = 1;
    /**
     * U2 to Z2 run from 2 to 7, and a2 starts again at 2.
     */
    public static int attrIdU2 = 2;
    public static int attrIdV = 1;
    public static int attrIdV0;
    /**
     * V1 is 5 and W1 is 7, so the run that starts at U1 with 1 skips 2 to 4 and 6.
     */
    public static int attrIdV1 = 5;
    public static int attrIdV2 = 3;
    public static int attrIdW = 2;
    public static int attrIdW0 = 1;
    public static int attrIdW1 = 7;
    public static int attrIdW2 = 4;
    public static int attrIdX = 3;
    public static int attrIdX0 = 2;
    public static int attrIdX1 = 8;
    public static int attrIdX2 = 5;
    public static int attrIdY0 = 3;
    public static int attrIdY2 = 6;
    public static int attrIdZ;
    public static int attrIdZ1;
    public static int attrIdZ2 = 7;
    public static int attrIda0 = 1;
    public static int attrIda2 = 2;
    /**
     * a3 through v3 run from 8 to 29 without a gap; x3 is unset and so 0, and y3 is 4.
     */
    public static int attrIda3 = 8;
    public static int attrIdb;
    public static int attrIdb0 = 2;
    public static int attrIdb1;
    public static int attrIdb3 = 9;
    /**
     * The lowercase fields without a digit rise from c at 1 to s at 28 but skip values; for
     * example, f is 7 right after e at 3.
     */
    public static int attrIdc = 1;
    public static int attrIdc0 = 3;
    public static int attrIdc1 = 1;
    public static int attrIdc3 = 10;
    public static int attrIdd = 2;
    public static int attrIdd0 = 4;
    public static int attrIdd1 = 2;
    public static int attrIdd2;
    public static int attrIdd3 = 11;
    public static int attrIde = 3;
    public static int attrIde0 = 5;
    public static int attrIde1 = 3;
    public static int attrIde2 = 1;
    public static int attrIde3 = 12;
    public static int attrIdf = 7;
    public static int attrIdf0 = 6;
    public static int attrIdf1 = 4;
    public static int attrIdf3 = 13;
    public static int attrIdg = 9;
    public static int attrIdg1 = 5;
    public static int attrIdg3 = 14;
    public static int attrIdh = 10;
    /**
     * h0 through v0 run from 1 to 15, then w0 and x0 jump to 18 and 19, leaving 16 and 17 out of
     * this run.
     */
    public static int attrIdh0 = 1;
    public static int attrIdh1 = 6;
    public static int attrIdh2;
    public static int attrIdh3 = 15;
    public static int attrIdi = 12;
    public static int attrIdi0 = 2;
    public static int attrIdi1 = 7;
    public static int attrIdi2 = 1;
    public static int attrIdi3 = 16;
    public static int attrIdj = 13;
    public static int attrIdj0 = 3;
    public static int attrIdj1 = 8;
    public static int attrIdj2 = 2;
    public static int attrIdj3 = 17;
    public static int attrIdk = 14;
    public static int attrIdk0 = 4;
    public static int attrIdk2 = 3;
    public static int attrIdk3 = 18;
    public static int attrIdl = 15;
    public static int attrIdl0 = 5;
    public static int attrIdl2 = 4;
    public static int attrIdl3 = 19;
    public static int attrIdm = 17;
    public static int attrIdm0 = 6;
    public static int attrIdm1;
    public static int attrIdm3 = 20;
    public static int attrIdn = 20;
    public static int attrIdn0 = 7;
    public static int attrIdn1 = 1;
    public static int attrIdn2;
    public static int attrIdn3 = 21;
    public static int attrIdo = 22;
    public static int attrIdo0 = 8;
    public static int attrIdo2 = 1;
    public static int attrIdo3 = 22;
    public static int attrIdp = 25;
    public static int attrIdp0 = 9;
    public static int attrIdp1;
    public static int attrIdp2 = 2;
    public static int attrIdp3 = 23;
    public static int attrIdq = 26;
    public static int attrIdq0 = 10;
    public static int attrIdq1 = 1;
    public static int attrIdq2 = 3;
    public static int attrIdq3 = 24;
    public static int attrIdr = 27;
    public static int attrIdr0 = 11;
    public static int attrIdr1 = 2;
    public static int attrIdr2 = 4;
    public static int attrIdr3 = 25;
    public static int attrIds = 28;
    public static int attrIds0 = 12;
    public static int attrIds1 = 3;
    public static int attrIds2 = 5;
    public static int attrIds3 = 26;
    public static int attrIdt0 = 13;
    public static int attrIdt1 = 4;
    public static int attrIdt2 = 6;
    public static int attrIdt3 = 27;
    public static int attrIdu;
    public static int attrIdu0 = 14;
    public static int attrIdu1 = 5;
    public static int attrIdu2 = 7;
    public static int attrIdu3 = 28;
    public static int attrIdv0 = 15;
    public static int attrIdv2 = 8;
    public static int attrIdv3 = 29;
    public static int attrIdw;
    public static int attrIdw0 = 18;
    public static int attrIdw1;
    public static int attrIdw2 = 9;
    public static int attrIdx0 = 19;
    public static int attrIdx1 = 1;
    public static int attrIdx2 = 10;
    public static int attrIdx3;
    public static int attrIdy1 = 2;
    public static int attrIdy2 = 11;
    public static int attrIdy3 = 4;
    public static int attrIdz;
    public static int attrIdz0;
    public static int attrIdz1 = 3;
    public static int attrIdz2 = 12;
    /**
     * 29 entries, so valid positions are 0 to 28; it shares 2130968957 to 2130968962 and several
     * later values with styleableS2.
     */
    public static int[] styleablea = {2130968662, 2130968669, 2130968670, 2130968957, 2130968958, 2130968959, 2130968960,
            2130968961, 2130968962, 2130969006, 2130969035, 2130969036, 2130969072, 2130969233, 2130969241, 2130969250,
            2130969251, 2130969258, 2130969283, 2130969312, 2130969444, 2130969593, 2130969657, 2130969680, 2130969681,
            2130969855, 2130969860, 2130970025, 2130970040};
    /**
     * One entry, whose value is also the first entry of styleablek1; only position 0 is valid.
     */
    public static int[] styleablet = {16842931};
    /**
     * One entry, so only position 0 can be read.
     */
    public static int[] styleablev = {16843071};
    /**
     * Zero length: reading any position throws ArrayIndexOutOfBoundsException, and a loop over it
     * does nothing.
     */
    public static int[] styleablex = new int[0];
    /**
     * Six entries; five of them also appear in styleablea, the exception being 2130968834.
     */
    public static int[] styleabley = {2130968662, 2130968669, 2130968834, 2130969233, 2130969860, 2130970040};
    public static int[] styleableE = {2130969104, 2130969291};
    /**
     * Eight entries; its first value is also the second entry of styleableD3.
     */
    public static int[] styleableF = {16842994, 2130968744, 2130968747, 2130969431, 2130969432, 2130969589, 2130969776,
            2130969796};
    /**
     * Empty like styleablex, so any indexed read throws.
     */
    public static int[] styleableO = new int[0];
    public static int[] styleableP = {16843033, 2130969821, 2130970022, 2130970023};
    public static int[] styleableT = {16843074, 2130970014, 2130970015, 2130970016};
    /**
     * Seven entries; its first value, 16842804, also opens styleableg0 and styleablef2.
     */
    public static int[] styleableY = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * 22 entries, among them all four values that end styleableB2.
     */
    public static int[] styleableg0 = {16842804, 2130968654, 2130968655, 2130968656, 2130968657, 2130968658, 2130969050,
            2130969051, 2130969052, 2130969053, 2130969055, 2130969056, 2130969057, 2130969058, 2130969076, 2130969156,
            2130969195, 2130969205, 2130969345, 2130969424, 2130969912, 2130969984};
    /**
     * The longest array here, with more than a hundred entries, so a shift from one insertion
     * reaches many positions.
     */
    public static int[] styleabley0 = {16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582,
            2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
            2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
            2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610,
            2130968616, 2130968625, 2130968626, 2130968627, 2130968628, 2130968652, 2130968714, 2130968736, 2130968737,
            2130968738, 2130968739, 2130968740, 2130968750, 2130968751, 2130968780, 2130968791, 2130968851, 2130968852,
            2130968853, 2130968857, 2130968858, 2130968859, 2130968860, 2130968886, 2130968888, 2130968910, 2130968973,
            2130969026, 2130969031, 2130969032, 2130969038, 2130969043, 2130969063, 2130969064, 2130969068, 2130969069,
            2130969071, 2130969250, 2130969274, 2130969427, 2130969428, 2130969429, 2130969430, 2130969433, 2130969434,
            2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969627, 2130969628,
            2130969629, 2130969656, 2130969658, 2130969688, 2130969690, 2130969691, 2130969692, 2130969730, 2130969735,
            2130969737, 2130969738, 2130969808, 2130969809, 2130969875, 2130969947, 2130969949, 2130969950, 2130969951,
            2130969953, 2130969954, 2130969955, 2130969956, 2130969972, 2130969973, 2130970043, 2130970044, 2130970046,
            2130970047, 2130970101, 2130970123, 2130970124, 2130970125, 2130970126, 2130970127, 2130970128, 2130970129,
            2130970130, 2130970131, 2130970132};
    public static int[] styleableN0 = {2130968632};
    /**
     * Four entries: one small value followed by three consecutive large ones; styleableU0 has the
     * same shape, but its last three are not consecutive.
     */
    public static int[] styleableP0 = {16843016, 2130968777, 2130968778, 2130968779};
    public static int[] styleableU0 = {16843015, 2130968741, 2130968752, 2130968753};
    public static int[] styleableZ0 = {2130968646, 2130968647, 2130968691, 2130968850, 2130969054, 2130969214, 2130969807,
            2130969995};
    public static int[] styleablea1 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130969036, 2130969041, 2130969520,
            2130969770};
    public static int[] styleablek1 = {16842931, 16842996, 16842997, 16843137};
    public static int[] styleablel1 = {16843436, 16843437};
    /**
     * Six entries; the first five also appear in styleablev1, but 16843232 does not.
     */
    public static int[] styleableo1 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * 23 entries, so valid positions are 0 to 22.
     */
    public static int[] styleablev1 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968634, 2130968956,
            2130969266, 2130969267, 2130969602, 2130969768, 2130970049};
    public static int[] styleableT1 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969674,
            2130969848};
    public static int[] styleableY1 = {16843126, 16843465, 2130969616};
    public static int[] styleableb2 = {2130969833};
    public static int[] styleablec2 = {2130969618, 2130969625};
    public static int[] styleablef2 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968638,
            2130968639, 2130968653, 2130968661, 2130968671, 2130968827, 2130968929, 2130969017, 2130969216, 2130969231,
            2130969240, 2130969268, 2130969347, 2130969685, 2130969686, 2130969727, 2130969728, 2130969729, 2130969854,
            2130969866, 2130970093, 2130970107};
    public static int[] styleableg2 = {16842930, 16843126, 16843131, 16843362, 2130969657};
    /**
     * Its third value, 16843074, is also the first entry of styleableT.
     */
    public static int[] styleablem2 = {16843044, 16843045, 16843074, 2130969775, 2130969815, 2130969871, 2130969872, 2130969876,
            2130970006, 2130970007, 2130970008, 2130970055, 2130970077, 2130970078};
    /**
     * 16 entries; its last four values also appear, in the same order, in styleableg0.
     */
    public static int[] styleableB2 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969195, 2130969205, 2130969912, 2130969984};
    public static int[] styleableS2 = {16842927, 16843072, 2130968742, 2130968835, 2130968836, 2130968957, 2130968958,
            2130968959, 2130968960, 2130968961, 2130968962, 2130969444, 2130969446, 2130969511, 2130969521, 2130969590,
            2130969591, 2130969657, 2130969855, 2130969858, 2130969859, 2130970025, 2130970029, 2130970030, 2130970031,
            2130970032, 2130970033, 2130970034, 2130970037, 2130970038};
    public static int[] styleablew3 = {16842752, 16842970, 2130969620, 2130969623, 2130969994};
    public static int[] styleablez3 = {16842964, 2130968671, 2130968672};
    /**
     * Three entries, the last two of which differ by 1.
     */
    public static int[] styleableD3 = {16842960, 16842994, 16842995};
}
