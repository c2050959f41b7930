/*
 * Holds 437 static int fields and 71 static int arrays, with no methods and no instance state, so
 * callers read every member straight off the class; an abstract class with no abstract methods
 * cannot be created with new but can still be subclassed. The class never reads its own members or
 * ties an int field to an array, so any pairing of a field with an array lives in the callers. The
 * int fields hold values from 0 to 74 and repeat freely. Every array lists distinct values in
 * strictly ascending order. No member is final, so a write by any caller changes what all other
 * readers see for the rest of the run.
 */
package unnamed;

// Integer index constants and arrays of resource ids.
public abstract class ResourceIds {
  /**
   * Because these fields are not final they are not compile-time constants: another class reads
   * the current value at run time instead of having the number inlined into its own code, so a
   * reassignment here does reach every reader.
   */
  public static int resId1 = 10;

  /**
   * Values repeat across fields: resId2, resId23, resId57, resId72 and resId73 all hold 1, so a
   * value cannot be mapped back to a single field name, and renaming or reordering fields changes
   * nothing about their values.
   */
  public static int resId2 = 1;

  public static int resId3 = 3;

  public static int resId4 = 15;

  public static int resId5 = 4;

  public static int resId6 = 17;

  public static int resId7 = 5;

  public static int resId8 = 12;

  /**
   * 66 here starts a climbing series spaced seven to ten fields apart: resId19 holds 67, resId27
   * 68, resId36 69, resId44 70, resId52 71, resId61 72, resId68 73 and resId76 74.
   */
  public static int resId9 = 66;

  public static int resId10 = 11;

  public static int resId11 = 3;

  public static int resId12 = 4;

  public static int resId13 = 16;

  public static int resId14 = 5;

  /**
   * The hex literal 0x0 is simply the int 0, identical to writing 0. As an array position it is
   * valid for any non-empty array, even a one-entry array such as idArray21.
   */
  public static int resId15 = 0x0;

  public static int resId16 = 18;

  public static int resId17 = 6;

  public static int resId18 = 13;

  public static int resId19 = 67;

  public static int resId20 = 12;

  public static int resId21 = 4;

  public static int resId22 = 5;

  public static int resId23 = 1;

  public static int resId24 = 19;

  public static int resId25 = 7;

  public static int resId26 = 14;

  public static int resId27 = 68;

  public static int resId28 = 13;

  public static int resId29 = 5;

  public static int resId30 = 6;

  /**
   * resId31 and resId32 both hold 0 in adjacent fields; the same adjacent-zero pattern recurs at
   * resId88 and resId89 and at resId411 and resId412.
   */
  public static int resId31 = 0x0;

  public static int resId32 = 0x0;

  public static int resId33 = 20;

  public static int resId34 = 8;

  public static int resId35 = 15;

  public static int resId36 = 69;

  public static int resId37 = 14;

  public static int resId38 = 6;

  public static int resId39 = 7;

  public static int resId40 = 2;

  public static int resId41 = 21;

  public static int resId42 = 9;

  public static int resId43 = 16;

  public static int resId44 = 70;

  public static int resId45 = 15;

  public static int resId46 = 7;

  public static int resId47 = 8;

  public static int resId48 = 4;

  public static int resId49 = 0x0;

  public static int resId50 = 22;

  public static int resId51 = 17;

  public static int resId52 = 71;

  public static int resId53 = 16;

  public static int resId54 = 8;

  public static int resId55 = 9;

  public static int resId56 = 7;

  public static int resId57 = 1;

  public static int resId58 = 23;

  public static int resId59 = 0x0;

  public static int resId60 = 18;

  public static int resId61 = 72;

  public static int resId62 = 17;

  public static int resId63 = 9;

  public static int resId64 = 10;

  public static int resId65 = 0x0;

  public static int resId66 = 2;

  public static int resId67 = 19;

  public static int resId68 = 73;

  public static int resId69 = 18;

  public static int resId70 = 10;

  public static int resId71 = 11;

  public static int resId72 = 1;

  public static int resId73 = 1;

  public static int resId74 = 3;

  public static int resId75 = 20;

  /**
   * 74 is the largest value any int field holds. Used as an array position it needs at least 75
   * entries; idArray69 has exactly 75 and is the only array that long, so 74 would land on its
   * last entry and would overrun any other array.
   */
  public static int resId76 = 74;

  public static int resId77 = 19;

  public static int resId78 = 11;

  public static int resId79 = 12;

  public static int resId80 = 2;

  public static int resId81 = 2;

  public static int resId82 = 4;

  public static int resId83 = 21;

  public static int resId84 = 20;

  public static int resId85 = 12;

  public static int resId86 = 13;

  public static int resId87 = 3;

  public static int resId88 = 0x0;

  public static int resId89 = 0x0;

  public static int resId90 = 22;

  public static int resId91 = 0x0;

  public static int resId92 = 21;

  public static int resId93 = 13;

  public static int resId94 = 14;

  public static int resId95 = 4;

  public static int resId96 = 0x0;

  public static int resId97 = 1;

  public static int resId98 = 23;

  public static int resId99 = 1;

  public static int resId100 = 22;

  public static int resId101 = 14;

  public static int resId102 = 15;

  public static int resId103 = 5;

  public static int resId104 = 1;

  public static int resId105 = 2;

  public static int resId106 = 24;

  public static int resId107 = 2;

  public static int resId108 = 23;

  public static int resId109 = 15;

  public static int resId110 = 16;

  public static int resId111 = 7;

  public static int resId112 = 2;

  public static int resId113 = 3;

  public static int resId114 = 25;

  public static int resId115 = 24;

  public static int resId116 = 16;

  public static int resId117 = 17;

  public static int resId118 = 8;

  public static int resId119 = 0x0;

  public static int resId120 = 4;

  public static int resId121 = 26;

  public static int resId122 = 25;

  public static int resId123 = 17;

  public static int resId124 = 18;

  public static int resId125 = 9;

  public static int resId126 = 5;

  public static int resId127 = 27;

  public static int resId128 = 26;

  public static int resId129 = 18;

  public static int resId130 = 19;

  public static int resId131 = 0x0;

  public static int resId132 = 10;

  public static int resId133 = 0x0;

  public static int resId134 = 6;

  public static int resId135 = 28;

  public static int resId136 = 27;

  public static int resId137 = 19;

  public static int resId138 = 20;

  public static int resId139 = 1;

  public static int resId140 = 1;

  public static int resId141 = 7;

  public static int resId142 = 29;

  public static int resId143 = 20;

  public static int resId144 = 21;

  public static int resId145 = 2;

  public static int resId146 = 0x0;

  public static int resId147 = 2;

  public static int resId148 = 0x0;

  public static int resId149 = 8;

  public static int resId150 = 30;

  public static int resId151 = 21;

  public static int resId152 = 22;

  public static int resId153 = 3;

  public static int resId154 = 1;

  public static int resId155 = 3;

  public static int resId156 = 1;

  public static int resId157 = 9;

  public static int resId158 = 31;

  public static int resId159 = 22;

  public static int resId160 = 23;

  public static int resId161 = 4;

  public static int resId162 = 2;

  public static int resId163 = 4;

  public static int resId164 = 2;

  public static int resId165 = 10;

  public static int resId166 = 32;

  public static int resId167 = 0x0;

  public static int resId168 = 23;

  public static int resId169 = 24;

  public static int resId170 = 5;

  public static int resId171 = 3;

  public static int resId172 = 3;

  public static int resId173 = 11;

  public static int resId174 = 33;

  public static int resId175 = 2;

  public static int resId176 = 24;

  public static int resId177 = 25;

  public static int resId178 = 6;

  public static int resId179 = 4;

  public static int resId180 = 0x0;

  public static int resId181 = 4;

  public static int resId182 = 12;

  public static int resId183 = 34;

  public static int resId184 = 25;

  public static int resId185 = 26;

  public static int resId186 = 5;

  public static int resId187 = 1;

  public static int resId188 = 5;

  public static int resId189 = 13;

  public static int resId190 = 35;

  public static int resId191 = 0x0;

  public static int resId192 = 26;

  public static int resId193 = 27;

  public static int resId194 = 0x0;

  public static int resId195 = 6;

  public static int resId196 = 2;

  public static int resId197 = 6;

  public static int resId198 = 14;

  public static int resId199 = 36;

  public static int resId200 = 1;

  public static int resId201 = 27;

  public static int resId202 = 28;

  public static int resId203 = 1;

  public static int resId204 = 7;

  public static int resId205 = 3;

  public static int resId206 = 7;

  public static int resId207 = 15;

  public static int resId208 = 37;

  public static int resId209 = 2;

  public static int resId210 = 28;

  public static int resId211 = 29;

  public static int resId212 = 2;

  public static int resId213 = 8;

  public static int resId214 = 4;

  public static int resId215 = 8;

  public static int resId216 = 16;

  public static int resId217 = 38;

  public static int resId218 = 0x0;

  public static int resId219 = 3;

  public static int resId220 = 29;

  public static int resId221 = 30;

  public static int resId222 = 3;

  public static int resId223 = 9;

  public static int resId224 = 5;

  public static int resId225 = 9;

  public static int resId226 = 17;

  public static int resId227 = 39;

  public static int resId228 = 1;

  public static int resId229 = 4;

  public static int resId230 = 30;

  public static int resId231 = 31;

  public static int resId232 = 4;

  public static int resId233 = 6;

  public static int resId234 = 18;

  public static int resId235 = 40;

  public static int resId236 = 2;

  public static int resId237 = 5;

  public static int resId238 = 31;

  public static int resId239 = 32;

  public static int resId240 = 5;

  public static int resId241 = 7;

  public static int resId242 = 0x0;

  public static int resId243 = 19;

  public static int resId244 = 41;

  public static int resId245 = 3;

  public static int resId246 = 6;

  public static int resId247 = 32;

  public static int resId248 = 6;

  public static int resId249 = 0x0;

  public static int resId250 = 8;

  public static int resId251 = 1;

  public static int resId252 = 20;

  public static int resId253 = 42;

  public static int resId254 = 4;

  public static int resId255 = 7;

  public static int resId256 = 33;

  public static int resId257 = 0x0;

  public static int resId258 = 7;

  public static int resId259 = 1;

  public static int resId260 = 9;

  public static int resId261 = 2;

  public static int resId262 = 21;

  public static int resId263 = 43;

  public static int resId264 = 5;

  public static int resId265 = 8;

  public static int resId266 = 34;

  public static int resId267 = 1;

  public static int resId268 = 8;

  public static int resId269 = 2;

  public static int resId270 = 10;

  public static int resId271 = 3;

  public static int resId272 = 22;

  public static int resId273 = 44;

  public static int resId274 = 6;

  public static int resId275 = 9;

  public static int resId276 = 35;

  public static int resId277 = 9;

  public static int resId278 = 3;

  public static int resId279 = 11;

  public static int resId280 = 4;

  public static int resId281 = 23;

  public static int resId282 = 45;

  public static int resId283 = 7;

  public static int resId284 = 10;

  public static int resId285 = 36;

  public static int resId286 = 10;

  public static int resId287 = 4;

  public static int resId288 = 5;

  public static int resId289 = 24;

  public static int resId290 = 46;

  public static int resId291 = 8;

  public static int resId292 = 11;

  public static int resId293 = 37;

  public static int resId294 = 11;

  public static int resId295 = 6;

  public static int resId296 = 0x0;

  public static int resId297 = 6;

  public static int resId298 = 25;

  public static int resId299 = 47;

  public static int resId300 = 12;

  /**
   * Field order does not follow value: resId299 holds 47, yet this field holds 39 and resId310
   * holds 40, so no field's value can be inferred from its neighbours.
   */
  public static int resId301 = 39;

  public static int resId302 = 0x0;

  public static int resId303 = 12;

  public static int resId304 = 7;

  public static int resId305 = 1;

  public static int resId306 = 9;

  public static int resId307 = 26;

  public static int resId308 = 48;

  public static int resId309 = 13;

  public static int resId310 = 40;

  public static int resId311 = 1;

  public static int resId312 = 13;

  public static int resId313 = 8;

  public static int resId314 = 2;

  public static int resId315 = 10;

  /**
   * From this 49 a second climbing series runs roughly every eight fields: 50 at resId324, 51 at
   * resId332, 52 at resId340, and so on up to 62 at resId427.
   */
  public static int resId316 = 49;

  public static int resId317 = 0x0;

  public static int resId318 = 14;

  public static int resId319 = 41;

  public static int resId320 = 14;

  public static int resId321 = 9;

  public static int resId322 = 3;

  public static int resId323 = 0x0;

  public static int resId324 = 50;

  public static int resId325 = 1;

  public static int resId326 = 15;

  public static int resId327 = 0x0;

  public static int resId328 = 15;

  public static int resId329 = 10;

  public static int resId330 = 4;

  public static int resId331 = 2;

  public static int resId332 = 51;

  public static int resId333 = 2;

  public static int resId334 = 16;

  public static int resId335 = 1;

  public static int resId336 = 16;

  public static int resId337 = 5;

  public static int resId338 = 3;

  public static int resId339 = 0x0;

  public static int resId340 = 52;

  public static int resId341 = 17;

  public static int resId342 = 2;

  public static int resId343 = 17;

  public static int resId344 = 6;

  public static int resId345 = 4;

  public static int resId346 = 1;

  public static int resId347 = 53;

  public static int resId348 = 0x0;

  public static int resId349 = 18;

  public static int resId350 = 0x0;

  public static int resId351 = 3;

  public static int resId352 = 18;

  public static int resId353 = 0x0;

  public static int resId354 = 7;

  public static int resId355 = 5;

  public static int resId356 = 2;

  public static int resId357 = 54;

  public static int resId358 = 1;

  public static int resId359 = 19;

  public static int resId360 = 1;

  public static int resId361 = 4;

  public static int resId362 = 19;

  public static int resId363 = 1;

  public static int resId364 = 8;

  public static int resId365 = 6;

  public static int resId366 = 3;

  public static int resId367 = 55;

  public static int resId368 = 2;

  public static int resId369 = 20;

  public static int resId370 = 5;

  public static int resId371 = 21;

  public static int resId372 = 2;

  public static int resId373 = 9;

  public static int resId374 = 4;

  public static int resId375 = 56;

  public static int resId376 = 3;

  public static int resId377 = 21;

  public static int resId378 = 0x0;

  public static int resId379 = 6;

  public static int resId380 = 22;

  public static int resId381 = 3;

  public static int resId382 = 10;

  public static int resId383 = 5;

  public static int resId384 = 57;

  public static int resId385 = 4;

  public static int resId386 = 22;

  public static int resId387 = 1;

  public static int resId388 = 7;

  public static int resId389 = 23;

  public static int resId390 = 11;

  public static int resId391 = 6;

  public static int resId392 = 58;

  public static int resId393 = 5;

  public static int resId394 = 24;

  public static int resId395 = 2;

  public static int resId396 = 8;

  public static int resId397 = 0x0;

  public static int resId398 = 12;

  public static int resId399 = 0x0;

  public static int resId400 = 7;

  public static int resId401 = 59;

  public static int resId402 = 6;

  public static int resId403 = 9;

  public static int resId404 = 0x0;

  public static int resId405 = 1;

  public static int resId406 = 13;

  public static int resId407 = 1;

  public static int resId408 = 8;

  public static int resId409 = 60;

  public static int resId410 = 7;

  public static int resId411 = 0x0;

  public static int resId412 = 0x0;

  public static int resId413 = 10;

  public static int resId414 = 1;

  public static int resId415 = 14;

  public static int resId416 = 2;

  public static int resId417 = 9;

  public static int resId418 = 61;

  public static int resId419 = 8;

  public static int resId420 = 1;

  public static int resId421 = 11;

  public static int resId422 = 2;

  public static int resId423 = 0x0;

  public static int resId424 = 15;

  public static int resId425 = 3;

  public static int resId426 = 10;

  public static int resId427 = 62;

  public static int resId428 = 9;

  public static int resId429 = 0x0;

  public static int resId430 = 2;

  public static int resId431 = 12;

  public static int resId432 = 3;

  public static int resId433 = 1;

  public static int resId434 = 16;

  public static int resId435 = 4;

  public static int resId436 = 11;

  /**
   * The last int field holds 65, below the earlier 66 to 74 series. As a position it needs an
   * array of at least 66 entries, and only idArray69 is that long.
   */
  public static int resId437 = 65;

  /**
   * Each array from here down is strictly ascending with no repeats. As a result, entries below
   * about 17 million always precede those above two billion, and java.util.Arrays.binarySearch can
   * find an entry's position. Inserting a value mid-array shifts every later entry up by one
   * position, and writing an out-of-order element breaks the ordering that binarySearch relies on.
   */
  public static int[] idArray1 = {16842964, 16843919, 16844096, 2130969072, 2130969105, 2130969420, 2130969421, 2130969422, 2130969843};

  public static int[] idArray2 = {2130969834, 2130969835, 2130969839, 2130969840};

  public static int[] idArray3 = {2130969416, 2130969417, 2130969418};

  /**
   * 28 entries, so valid positions are 0 to 27. resId127's 27 would reach the last entry.
   * resId135's 28 would throw ArrayIndexOutOfBoundsException if used as a position here.
   */
  public static int[] idArray4 = {2130968650, 2130968663, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130969255, 2130969256, 2130969344, 2130969512, 2130969516, 2130969601, 2130969603, 2130970099, 2130970100};

  public static int[] idArray5 = {16843065, 2130969238, 2130969282, 2130969285, 2130969290, 2130969527, 2130969767, 2130969769, 2130970056, 2130970059, 2130970076, 2130970110, 2130970116, 2130970118, 2130970119, 2130970120};

  public static int[] idArray6 = {2130968623, 2130968671, 2130969072, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969242, 2130969522, 2130969592, 2130969619, 2130969621, 2130969622, 2130969702};

  public static int[] idArray7 = {16843072, 2130968930, 2130969305, 2130969742, 2130969753};

  /**
   * 25 entries, positions 0 to 24. It holds 2130968704 and 2130968706 but skips 2130968705, which
   * is idArray55's only entry. All three entries of idArray17 also appear here.
   */
  public static int[] idArray8 = {16843039, 16843040, 16843840, 2130968671, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968706, 2130968707, 2130968708, 2130968709, 2130969215, 2130969450, 2130969451, 2130969452, 2130969619, 2130969621, 2130969622, 2130969626, 2130969742, 2130969753, 2130969766};

  /**
   * Eleven consecutive values, so an entry's position is its value minus 2130968762. For example,
   * 2130968767 sits at position 5.
   */
  public static int[] idArray9 = {2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772};

  /**
   * 42 entries, positions 0 to 41. A value of 42, such as resId253's, would be one past the end
   * here.
   */
  public static int[] idArray10 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968783, 2130968784, 2130968788, 2130968789, 2130968792, 2130968793, 2130968794, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968807, 2130968808, 2130968809, 2130968811, 2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130969091, 2130969239, 2130969259, 2130969265, 2130969710, 2130969742, 2130969753, 2130969772, 2130969974, 2130969989};

  public static int[] idArray11 = {2130968782, 2130968803, 2130968804, 2130968805, 2130969739, 2130969797, 2130969799};

  public static int[] idArray12 = {2130969281, 2130969284, 2130969286, 2130969288, 2130969289};

  public static int[] idArray13 = {2130968823, 2130968826};

  public static int[] idArray14 = {2130968824, 2130969484, 2130969740};

  /**
   * 33 entries, positions 0 to 32. The run 2130969116 to 2130969126 is unbroken, so within it each
   * step of one in value is one step in position.
   */
  public static int[] idArray15 = {2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968971, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969138, 2130969207, 2130969515, 2130969717, 2130969719, 2130969844, 2130969855, 2130969857, 2130970025, 2130970027, 2130970028, 2130970035, 2130970036, 2130970039, 2130970042};

  public static int[] idArray16 = {2130969354, 2130969355};

  public static int[] idArray17 = {2130968671, 2130969619, 2130969626};

  public static int[] idArray18 = {2130968838, 2130969072, 2130969128, 2130969129, 2130969239, 2130969772, 2130969786};

  public static int[] idArray19 = {2130968697, 2130968698};

  public static int[] idArray20 = {16842766, 2130968671, 2130968672, 2130968713, 2130969072, 2130969091, 2130969146, 2130969147, 2130969239, 2130969257, 2130969514, 2130969675, 2130969710, 2130969742, 2130969753, 2130969772, 2130970092};

  /**
   * Holds only the first entry of idArray19. Position 0 gives the same value in both arrays, but
   * position 1 exists only in idArray19.
   */
  public static int[] idArray21 = {2130968697};

  public static int[] idArray22 = {2130968671, 2130969448, 2130969450, 2130969451, 2130969452};

  public static int[] idArray23 = {2130969252, 2130969425};

  public static int[] idArray24 = {16843017, 16843264, 2130969209};

  public static int[] idArray25 = {2130969448, 2130969450, 2130969451, 2130969452, 2130969619, 2130969621, 2130969622, 2130969624, 2130969626};

  public static int[] idArray26 = {2130969280, 2130969287, 2130970072, 2130970074, 2130970075};

  public static int[] idArray27 = {2130968938, 2130968939, 2130968954, 2130969285, 2130969289};

  /**
   * The first four entries are consecutive values, 2130968664 to 2130968667. The last, 2130968671,
   * comes after a gap, so position 4 is not the first entry plus 4.
   */
  public static int[] idArray28 = {2130968664, 2130968665, 2130968666, 2130968667, 2130968671};

  public static int[] idArray29 = {2130969453, 2130969454, 2130969455, 2130969456, 2130969457, 2130969458};

  public static int[] idArray30 = {16843296, 16843916, 2130969062, 2130969792, 2130969793, 2130969794, 2130969795};

  /**
   * 24 entries. Its positions 2 to 5 hold the same four values that begin idArray35, so those
   * values sit four positions later here than there. It also holds 2130968982, the value idArray58
   * skips.
   */
  public static int[] idArray31 = {16842964, 16843014, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968671, 2130968672, 2130968982, 2130969072, 2130969258, 2130969260, 2130969262, 2130969263, 2130969266, 2130969267, 2130969611, 2130969710, 2130969742, 2130969753, 2130969846, 2130969847, 2130970041};

  public static int[] idArray32 = {16842766, 16843027, 2130968749, 2130969293, 2130969742, 2130969753};

  /**
   * Begins with the same two values as idArray32, and both arrays also contain 2130969293,
   * 2130969742 and 2130969753. The shared values sit at different positions in each array.
   */
  public static int[] idArray33 = {16842766, 16843027, 2130968781, 2130969293, 2130969739, 2130969742, 2130969753, 2130969799};

  /**
   * Its last entry, 2130970139, is the largest value in any array. It is 16,513,508 below
   * Integer.MAX_VALUE, so every literal here fits an int without a cast or overflow.
   */
  public static int[] idArray34 = {16843277, 2130968671, 2130969011, 2130969012, 2130969013, 2130969014, 2130969599, 2130969689, 2130970137, 2130970138, 2130970139};

  public static int[] idArray35 = {16843191, 16843192, 16843193, 16843194, 2130969302, 2130969316, 2130969317, 2130969324, 2130969325, 2130969330};

  public static int[] idArray36 = {16843237, 2130968757, 2130968783, 2130968785, 2130968786, 2130968787, 2130968788, 2130969710, 2130969742, 2130969753, 2130969836, 2130969846, 2130969847};

  /**
   * Contains both entries of idArray40, and its last element, 2130970094, is idArray65's only
   * entry. Positions differ: 2130970094 is position 10 here but 1 in idArray40 and 0 in idArray65.
   */
  public static int[] idArray37 = {16843015, 2130968741, 2130968743, 2130968745, 2130968746, 2130968752, 2130968773, 2130968790, 2130969094, 2130969101, 2130970094};

  public static int[] idArray38 = {2130969837, 2130969838};

  public static int[] idArray39 = {2130969037, 2130969039, 2130969040, 2130969042, 2130969346};

  public static int[] idArray40 = {2130968752, 2130970094};

  /**
   * This pair of values also appears, in the same relative order, in many other arrays, including
   * idArray7, idArray8, idArray10, idArray20, idArray31, idArray36, idArray50, idArray51,
   * idArray59, idArray63 and idArray69.
   */
  public static int[] idArray41 = {2130969742, 2130969753};

  public static int[] idArray42 = {2130969010, 2130969845};

  public static int[] idArray43 = {2130969999, 2130970000, 2130970001, 2130970002, 2130970061, 2130970062, 2130970063};

  public static int[] idArray44 = {16843958, 16844144, 16844159, 2130969205, 2130969424};

  /**
   * Shares 16844159 and 2130969424 with idArray44, but starts with 16842804, which idArray44
   * lacks. So it is not a prefix or subset of that array.
   */
  public static int[] idArray45 = {16842804, 16844159, 2130969424};

  public static int[] idArray46 = {2130968671, 2130968825, 2130969335};

  public static int[] idArray47 = {2130969445, 2130969447, 2130969592, 2130969856, 2130970026};

  public static int[] idArray48 = {16843093, 16843097, 16843173, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969113, 2130969127, 2130969449, 2130969742};

  public static int[] idArray49 = {2130968614, 2130968671, 2130969072, 2130969253, 2130969254, 2130969261, 2130969300, 2130969301, 2130969303, 2130969306, 2130969308, 2130969309, 2130969313, 2130969314, 2130969315, 2130969327, 2130969328, 2130969329, 2130969330, 2130969339, 2130969340, 2130969343, 2130969519, 2130969521};

  public static int[] idArray50 = {2130968837, 2130968963, 2130969105, 2130969112, 2130969114, 2130969115, 2130969231, 2130969232, 2130969311, 2130969323, 2130969523, 2130969619, 2130969624, 2130969626, 2130969720, 2130969742, 2130969753, 2130969853};

  /**
   * 38 entries, positions 0 to 37. The unbroken run 2130969315 to 2130969322 covers positions 17
   * to 24.
   */
  public static int[] idArray51 = {16842931, 16842964, 16842973, 16843039, 2130968716, 2130969039, 2130969040, 2130969060, 2130969072, 2130969088, 2130969231, 2130969301, 2130969304, 2130969307, 2130969308, 2130969309, 2130969310, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969326, 2130969328, 2130969330, 2130969331, 2130969521, 2130969742, 2130969753, 2130969831, 2130969849, 2130969850, 2130969851, 2130969852, 2130970050};

  /**
   * The single value here is also the middle entry of idArray14, where it sits at position 1
   * instead of 0.
   */
  public static int[] idArray52 = {2130969484};

  public static int[] idArray53 = {2130969528, 2130970098};

  public static int[] idArray54 = {2130969294};

  public static int[] idArray55 = {2130968705};

  public static int[] idArray56 = {16842804, 16843039, 16843087, 16843088, 2130968671, 2130969016, 2130969018, 2130969072, 2130969208, 2130969240, 2130969420, 2130969421, 2130969592, 2130969846, 2130969847, 2130969970, 2130970024};

  public static int[] idArray57 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968638, 2130968639, 2130968653, 2130968661, 2130968671, 2130968827, 2130968929, 2130969017, 2130969216, 2130969231, 2130969240, 2130969268, 2130969347, 2130969685, 2130969686, 2130969727, 2130969728, 2130969729, 2130969854, 2130969866, 2130970093, 2130970107};

  /**
   * Two runs of five consecutive values with 2130968982 missing between them. So 2130968983 is at
   * position 5, not 6, and that missing value appears in idArray31 instead.
   */
  public static int[] idArray58 = {2130968977, 2130968978, 2130968979, 2130968980, 2130968981, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987};

  public static int[] idArray59 = {2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 2130969742, 2130969753, 2130969846, 2130969847};

  /**
   * Its first five entries match idArray8's first five exactly, then it diverges. A position from
   * 0 to 4 gives the same value in both arrays, while 5 and above do not.
   */
  public static int[] idArray60 = {16843039, 16843040, 16843840, 2130968671, 2130968699, 2130968976, 2130969742, 2130969753};

  /**
   * 41 entries, positions 0 to 40. A value of 41 or 42 from an int field would overrun this array.
   */
  public static int[] idArray61 = {16842766, 16842788, 16842948, 16843078, 16843486, 16843487, 2130968774, 2130969229, 2130969230, 2130969338, 2130969341, 2130969529, 2130969996, 2130969997, 2130969998, 2130970003, 2130970004, 2130970005, 2130970009, 2130970010, 2130970011, 2130970012, 2130970013, 2130970017, 2130970018, 2130970019, 2130970020, 2130970056, 2130970057, 2130970058, 2130970060, 2130970064, 2130970065, 2130970066, 2130970067, 2130970068, 2130970069, 2130970070, 2130970071, 2130970073, 2130970075};

  public static int[] idArray62 = {2130969803, 2130969804, 2130969805};

  public static int[] idArray63 = {16843039, 2130968612, 2130968641, 2130968668, 2130968671, 2130968672, 2130969072, 2130969510, 2130969742, 2130969753};

  public static int[] idArray64 = {2130970122};

  public static int[] idArray65 = {2130970094};

  /**
   * Its first entry, 16842754, is the smallest value in any array. All three entries are below 17
   * million, so none of them falls in the above-two-billion range.
   */
  public static int[] idArray66 = {16842754, 16842994, 16843087};

  /**
   * 27 entries. The first 22 run unbroken from 2130969879 to 2130969900, so there position equals
   * value minus 2130969879; for example, 2130969890 is at 11. Gaps after that break the rule:
   * 2130969902 is at 22.
   */
  public static int[] idArray67 = {2130969879, 2130969880, 2130969881, 2130969882, 2130969883, 2130969884, 2130969885, 2130969886, 2130969887, 2130969888, 2130969889, 2130969890, 2130969891, 2130969892, 2130969893, 2130969894, 2130969895, 2130969896, 2130969897, 2130969898, 2130969899, 2130969900, 2130969902, 2130969903, 2130969905, 2130969906, 2130969907};

  public static int[] idArray68 = {2130969979};

  /**
   * 75 entries, positions 0 to 74, making this the longest array. It is the only one where the int
   * fields' highest values, 66 through 74, are all in range.
   */
  public static int[] idArray69 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968997, 2130968998, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969102, 2130969103, 2130969111, 2130969234, 2130969235, 2130969236, 2130969237, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969630, 2130969631, 2130969632, 2130969633, 2130969634, 2130969646, 2130969647, 2130969648, 2130969671, 2130969672, 2130969673, 2130969742, 2130969753, 2130969824, 2130969825, 2130969826, 2130969827, 2130969828, 2130969829, 2130969830, 2130969863, 2130969864, 2130969865};

  public static int[] idArray70 = {16842804, 2130969089, 2130969090};

  /**
   * Its first entry, 16842804, is also the first entry of idArray10, idArray45, idArray56,
   * idArray57 and idArray71, so position 0 yields that same value in all six arrays.
   */
  public static int[] idArray71 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968671, 2130969771};
}
