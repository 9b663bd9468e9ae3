// Stand-in declaration for the AdMob SDK's round state: the int words that RoundCipher and BitsliceRound read and write.
package com.google.ads;

final class CipherState {
    int A, B, C, D, E, F, H, I, J, K;
    int L, M, N, O, P, Q, R, S, T, V;
    int W, X, Y, Z, a, aA, aD, aE, aF, aG;
    int aH, aI, aJ, aK, aL, aM, aN, aO, aP, aQ;
    int aR, aS, aT, aU, aV, aW, aX, aY, aa, ab;
    int ad, ae, af, ag, ai, al, am, an, ao, ap;
    int aq, ar, as, at, au, av, aw, ay, b, bA;
    int bB, bC, bD, bE, bF, bG, bH, bI, bJ, bK;
    int bL, bM, bN, bO, bQ, bR, bS, bT, bU, bV;
    int bX, bY, bZ, ba, bb, be, bf, bg, bh, bi;
    int bj, bk, bl, bn, bo, bp, br, bs, bt, bu;
    int bv, bw, bx, by, c, cA, cB, cC, cD, cE;
    int cF, ca, cb, cc, ce, cf, cg, ch, ci, cj;
    int ck, cl, cm, cp, cq, cr, cs, ct, cu, cv;
    int cw, cx, cy, cz, d, e, f, g, h, i;
    int k, l, m, n, o, p, r, s, t, u;
    int v, x, x0, x1, x10, x100, x101, x102, x103, x104;
    int x105, x106, x107, x108, x109, x11, x110, x111, x112, x113;
    int x114, x115, x116, x118, x119, x12, x120, x121, x122, x123;
    int x124, x125, x126, x127, x128, x129, x13, x130, x131, x132;
    int x133, x134, x135, x136, x137, x138, x139, x14, x140, x141;
    int x142, x143, x144, x145, x146, x147, x148, x149, x15, x150;
    int x151, x152, x153, x154, x155, x156, x157, x158, x159, x16;
    int x161, x162, x163, x164, x165, x166, x168, x169, x17, x170;
    int x171, x172, x173, x175, x176, x177, x179, x18, x180, x181;
    int x182, x183, x184, x185, x186, x187, x188, x189, x19, x190;
    int x191, x192, x193, x194, x2, x20, x21, x22, x23, x24;
    int x25, x26, x27, x28, x29, x3, x30, x31, x32, x33;
    int x34, x35, x36, x37, x38, x39, x4, x40, x41, x42;
    int x43, x44, x45, x46, x47, x48, x49, x50, x51, x52;
    int x54, x55, x56, x57, x58, x59, x6, x60, x61, x62;
    int x63, x64, x65, x66, x67, x68, x69, x7, x70, x71;
    int x72, x73, x74, x75, x76, x77, x78, x79, x8, x80;
    int x81, x83, x84, x85, x86, x87, x88, x89, x9, x90;
    int x91, x92, x93, x94, x95, x96, x97, x98, x99, y;
}
