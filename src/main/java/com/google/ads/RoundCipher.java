/*
 * Applies one fixed sequence of bitwise AND, OR, XOR and complement steps to words stored in a
 * CipherState, so the round's whole result is the new contents of that state once mix returns.
 * RoundCipher holds the state by reference. Every RoundCipher built on the same CipherState object
 * reads and updates the same words, and what one call leaves behind is what the next call starts
 * from. Inside mix, many fields act first as inputs and later as scratch registers. Each read
 * therefore sees whatever the nearest earlier write left, and the statement order is part of the
 * result.
 */
package com.google.ads;

/**
 * One fixed round of bitwise mixing over the words held in the shared state.
 * The byte array arguments are not read or written.
 */
final class RoundCipher
  implements BlockTransform
{
  /**
   * The word store that mix both reads and overwrites. It is assigned once in the constructor and
   * never replaced, but its contents change on every call. Java stores the reference, not a copy,
   * so any other holder of the same CipherState object sees each update.
   */
  final CipherState state;

  /**
   * Keeps the given state without reading or checking it. With a null argument, construction
   * succeeds and the first field access in mix throws NullPointerException.
   */
  RoundCipher(CipherState state)
  {
    this.state = state;
  }

  /**
   * Runs exactly one thousand single assignments, each reading one or two state fields and writing
   * one. Only four forms occur: a & b, a | b, a ^ b, and XOR with 0xFFFFFFFF, which flips every
   * bit, so a & (b ^ 0xFFFFFFFF) means a & ~b. Because a field is often reused for a new meaning
   * right after its last read, moving any statement past a write to one of its operands changes
   * what it computes.
   */
  @Override
  public void mix(byte[] input, byte[] output)
  {
    // b is built over four steps as (((A & ao) ^ bJ) | Q) & ~bu. The bJ read here is the incoming
    // value, because bJ is rebuilt from A a little later. Example in the low four bits: A=1100,
    // ao=1010, bJ=0001, Q=0000, bu=0011 give A&ao=1000, then 1001, still 1001 after the OR, and
    // 1000 after masking with ~bu=1100.
    this.state.b = (this.state.A & this.state.ao);
    this.state.b = (this.state.bJ ^ this.state.b);
    this.state.b = (this.state.b | this.state.Q);
    this.state.b = (this.state.b & (this.state.bu ^ 0xFFFFFFFF));
    // cv becomes Y ^ (A & ~e) and is folded into bO and then into b. The finished b is therefore
    // the masked expression above XOR the incoming bO XOR Y XOR (A & ~e). Example: A=1100, e=1010
    // give A & ~e = 0100.
    this.state.cv = (this.state.A & (this.state.e ^ 0xFFFFFFFF));
    this.state.cv = (this.state.Y ^ this.state.cv);
    this.state.bO = (this.state.cv ^ this.state.bO);
    this.state.b = (this.state.bO ^ this.state.b);
    // cz is updated in place: the right side reads the old cz, so the new value is cC ^ (A & ~old
    // cz). That value is then folded into bI and, through bI, into cs.
    this.state.cz = (this.state.A & (this.state.cz ^ 0xFFFFFFFF));
    this.state.cz = (this.state.cC ^ this.state.cz);
    this.state.bI = (this.state.cz ^ this.state.bI);
    this.state.cs = (this.state.bI ^ this.state.cs);
    // bI is reset to A & ~e, the same expression cv took. A and e are not written in between, so
    // both hold equal words at this point. The chain then carries ao ^ (A & ~e) into aW and from
    // there into bS.
    this.state.bI = (this.state.A & (this.state.e ^ 0xFFFFFFFF));
    this.state.bI = (this.state.ao ^ this.state.bI);
    this.state.aW = (this.state.bI ^ this.state.aW);
    this.state.bS = (this.state.aW ^ this.state.bS);
    // aW is reused as soon as bS has consumed it. A & ~Y is folded into S and then into am.
    this.state.aW = (this.state.A & (this.state.Y ^ 0xFFFFFFFF));
    this.state.S = (this.state.aW ^ this.state.S);
    this.state.am = (this.state.S ^ this.state.am);
    // bJ first becomes cy ^ (A & bJ) and is XORed into cm, and only then is it narrowed to at ^ (Q
    // & bJ). The cm update must stay between these two rewrites to receive the intermediate value.
    this.state.bJ = (this.state.A & this.state.bJ);
    this.state.bJ = (this.state.cy ^ this.state.bJ);
    this.state.cm = (this.state.bJ ^ this.state.cm);
    this.state.bJ = (this.state.Q & this.state.bJ);
    this.state.bJ = (this.state.at ^ this.state.bJ);
    // cE is rebuilt as cm ^ (bu | (bx ^ (Q & ~(cE ^ A)))), using the cm just updated from bJ.
    // Example: cE=0110 and A=1100 give cE ^ A = 1010; with Q=1111, Q & ~1010 = 0101.
    this.state.cE = (this.state.cE ^ this.state.A);
    this.state.cE = (this.state.Q & (this.state.cE ^ 0xFFFFFFFF));
    this.state.cE = (this.state.bx ^ this.state.cE);
    this.state.cE = (this.state.bu | this.state.cE);
    this.state.cE = (this.state.cm ^ this.state.cE);
    // The four XORs cascade, so the new f equals old f ^ bs ^ by ^ aX ^ aE, and by, aX and aE are
    // left holding partial sums. Every following step up to f's second update reads this new f,
    // while bs, by, aX and aE are immediately reused for other values.
    this.state.by = (this.state.bs ^ this.state.by);
    this.state.aX = (this.state.by ^ this.state.aX);
    this.state.aE = (this.state.aX ^ this.state.aE);
    this.state.f = (this.state.aE ^ this.state.f);
    // aE = v | f and aX = L | v | f. by = aE & ~v then reduces to f & ~v: with v=1100 and f=1010,
    // v|f = 1110 and by = 0010. After that, aE is narrowed to f ^ ((v|f) & ~L).
    this.state.aE = (this.state.v | this.state.f);
    this.state.aX = (this.state.L | this.state.aE);
    this.state.by = (this.state.aE & (this.state.v ^ 0xFFFFFFFF));
    this.state.aE = (this.state.aE & (this.state.L ^ 0xFFFFFFFF));
    this.state.aE = (this.state.f ^ this.state.aE);
    // bs now holds f & v, and L | bs is computed three times, into cm, by and at. The three are
    // equal because neither L nor bs changes between them. bs keeps this meaning only until it is
    // replaced by bY & ~f, so every read of f & v has to come first.
    this.state.bs = (this.state.f & this.state.v);
    this.state.cm = (this.state.L | this.state.bs);
    this.state.cm = (this.state.by ^ this.state.cm);
    this.state.cj = (this.state.cm ^ this.state.cj);
    this.state.by = (this.state.L | this.state.bs);
    this.state.by = (this.state.bs ^ this.state.by);
    this.state.bx = (this.state.bs & (this.state.L ^ 0xFFFFFFFF));
    this.state.at = (this.state.L | this.state.bs);
    this.state.at = (this.state.D & this.state.at);
    // cy ends as D & ~(bs & L), because bs ^ (bs & ~L) keeps only the bits of bs that are also set
    // in L. Example: bs=0110 and L=0011 give bs & ~L = 0100, XOR with 0110 gives 0010, so cy = D &
    // 1101.
    this.state.cy = (this.state.bs & (this.state.L ^ 0xFFFFFFFF));
    this.state.cy = (this.state.bs ^ this.state.cy);
    this.state.cy = (this.state.D & (this.state.cy ^ 0xFFFFFFFF));
    // bs takes a new meaning, bY & ~f, and X, S and aW are built from it together with H and br. H
    // & ~bs is evaluated three times with unchanged operands, so S and both aW values start from
    // the same word.
    this.state.bs = (this.state.bY & (this.state.f ^ 0xFFFFFFFF));
    this.state.X = (this.state.bs ^ this.state.X);
    this.state.X = (this.state.br | this.state.X);
    this.state.S = (this.state.H & (this.state.bs ^ 0xFFFFFFFF));
    this.state.S = (this.state.bs ^ this.state.S);
    this.state.S = (this.state.S & (this.state.br ^ 0xFFFFFFFF));
    this.state.aW = (this.state.H & (this.state.bs ^ 0xFFFFFFFF));
    this.state.aW = (this.state.f ^ this.state.aW);
    this.state.X = (this.state.aW ^ this.state.X);
    this.state.aW = (this.state.H & (this.state.bs ^ 0xFFFFFFFF));
    // bI = f | bs, and since bs is bY & ~f this equals f | bY. Example: f=1010 and bY=0110 give
    // bs=0100 and bI=1110. bI feeds ao, C and cz before being narrowed to bs ^ (H & bI), which in
    // turn feeds cC.
    this.state.bI = (this.state.f | this.state.bs);
    this.state.ao = (this.state.bI & (this.state.br ^ 0xFFFFFFFF));
    this.state.C = (this.state.bI ^ this.state.C);
    this.state.cz = (this.state.bI ^ this.state.H);
    this.state.bI = (this.state.H & this.state.bI);
    this.state.bI = (this.state.bs ^ this.state.bI);
    this.state.cC = (this.state.bI & (this.state.br ^ 0xFFFFFFFF));
    this.state.bO = (this.state.H & (this.state.f ^ 0xFFFFFFFF));
    this.state.cv = (this.state.br | this.state.bO);
    this.state.cv = (this.state.cz ^ this.state.cv);
    this.state.cv = (this.state.Z | this.state.cv);
    // cz is set to f ^ v and serves as the base for aa, ck, aX and by, each gated by D, aG or L.
    // cz & ~L is evaluated twice with the same operands, so both aa computations start from equal
    // words.
    this.state.cz = (this.state.f ^ this.state.v);
    this.state.aa = (this.state.cz & (this.state.L ^ 0xFFFFFFFF));
    this.state.aa = (this.state.f ^ this.state.aa);
    this.state.ck = (this.state.D & (this.state.cz ^ 0xFFFFFFFF));
    this.state.ck = (this.state.aE ^ this.state.ck);
    this.state.ck = (this.state.aG & (this.state.ck ^ 0xFFFFFFFF));
    this.state.aX = (this.state.cz ^ this.state.aX);
    this.state.aX = (this.state.D & (this.state.aX ^ 0xFFFFFFFF));
    this.state.aX = (this.state.aa ^ this.state.aX);
    this.state.aa = (this.state.cz & (this.state.L ^ 0xFFFFFFFF));
    this.state.aa = (this.state.v ^ this.state.aa);
    this.state.aE = (this.state.D & (this.state.aa ^ 0xFFFFFFFF));
    this.state.aE = (this.state.f ^ this.state.aE);
    this.state.aE = (this.state.aG & this.state.aE);
    this.state.aE = (this.state.cj ^ this.state.aE);
    this.state.aa = (this.state.D & (this.state.aa ^ 0xFFFFFFFF));
    this.state.aa = (this.state.by ^ this.state.aa);
    this.state.aa = (this.state.aG & (this.state.aa ^ 0xFFFFFFFF));
    this.state.by = (this.state.D & (this.state.cz ^ 0xFFFFFFFF));
    this.state.by = (this.state.cm ^ this.state.by);
    this.state.by = (this.state.aG & this.state.by);
    // by, which mixes aX with aG & (cm ^ (D & ~cz)), is split by br into aX = br | by and by = by
    // & br. aX must be taken first, or the OR would see the already masked word.
    this.state.by = (this.state.aX ^ this.state.by);
    this.state.aX = (this.state.br | this.state.by);
    this.state.by = (this.state.by & this.state.br);
    this.state.bx = (this.state.cz ^ this.state.bx);
    // ck and cy are combined with br and aE into be and ci. be is updated by XOR, and cy is then
    // replaced by aP ^ be, so cy depends on the be updated this round rather than the incoming
    // one.
    this.state.cy = (this.state.bx ^ this.state.cy);
    this.state.ck = (this.state.cy ^ this.state.ck);
    this.state.cy = (this.state.br | this.state.ck);
    this.state.cy = (this.state.aE ^ this.state.cy);
    this.state.be = (this.state.cy ^ this.state.be);
    this.state.cy = (this.state.aP ^ this.state.be);
    this.state.ck = (this.state.br & this.state.ck);
    this.state.ck = (this.state.aE ^ this.state.ck);
    this.state.ci = (this.state.ck ^ this.state.ci);
    // P absorbs bB ^ (ci & bp), and the steps that follow read ci against M. g and cr both end as
    // M & ~ci, and bB and ag both as M & ci, because neither operand changes in between. g first
    // folds the old cr into aG through cr ^ (ci & ~g), so cr is read before it is overwritten.
    this.state.bp = (this.state.ci & this.state.bp);
    this.state.bp = (this.state.bB ^ this.state.bp);
    this.state.P = (this.state.bp ^ this.state.P);
    this.state.bp = (this.state.ci ^ this.state.M);
    this.state.bB = (this.state.M & this.state.ci);
    this.state.g = (this.state.ci & (this.state.g ^ 0xFFFFFFFF));
    this.state.g = (this.state.cr ^ this.state.g);
    this.state.aG = (this.state.g ^ this.state.aG);
    this.state.g = (this.state.M & (this.state.ci ^ 0xFFFFFFFF));
    this.state.cr = (this.state.M & (this.state.ci ^ 0xFFFFFFFF));
    this.state.ag = (this.state.ci & (this.state.ag ^ 0xFFFFFFFF));
    this.state.ag = (this.state.cq ^ this.state.ag);
    this.state.F = (this.state.ag ^ this.state.F);
    this.state.ag = (this.state.M & this.state.ci);
    this.state.aF = (this.state.aF & (this.state.ci ^ 0xFFFFFFFF));
    this.state.aF = (this.state.cq ^ this.state.aF);
    this.state.aF = (this.state.aF ^ this.state.bY);
    this.state.at = (this.state.bx ^ this.state.at);
    this.state.aa = (this.state.at ^ this.state.aa);
    this.state.aX = (this.state.aa ^ this.state.aX);
    this.state.I = (this.state.aX ^ this.state.I);
    this.state.bS = (this.state.I & this.state.bS);
    this.state.bS = (this.state.aq ^ this.state.bS);
    this.state.cf = (this.state.bS ^ this.state.cf);
    this.state.cs = (this.state.I & this.state.cs);
    this.state.cs = (this.state.cE ^ this.state.cs);
    this.state.h = (this.state.cs ^ this.state.h);
    this.state.am = (this.state.I & (this.state.am ^ 0xFFFFFFFF));
    this.state.am = (this.state.aw ^ this.state.am);
    // After V is updated, am, aw, cs and cE all receive the same V & F, since neither operand
    // changes across the four steps. Each copy is then reworked separately.
    this.state.V = (this.state.am ^ this.state.V);
    this.state.am = (this.state.V & this.state.F);
    this.state.aw = (this.state.V & this.state.F);
    this.state.cs = (this.state.V & this.state.F);
    this.state.cE = (this.state.V & this.state.F);
    this.state.bJ = (this.state.I & (this.state.bJ ^ 0xFFFFFFFF));
    this.state.bJ = (this.state.b ^ this.state.bJ);
    this.state.v = (this.state.bJ ^ this.state.v);
    this.state.bJ = (this.state.aG | this.state.v);
    this.state.by = (this.state.aa ^ this.state.by);
    // bT is updated by XOR with by. Each following field x is rewritten into a form such as (bT &
    // x) ^ y, (bT & ~x) ^ y or (bT | x) ^ y, then masked or ORed with c. Example: bT=1100, x=1010
    // and y=0001 give bT & ~x = 0100 and a result of 0101.
    this.state.bT = (this.state.by ^ this.state.bT);
    this.state.bk = (this.state.bk & this.state.bT);
    this.state.bk = (this.state.cp ^ this.state.bk);
    this.state.ai = (this.state.ai & this.state.bT);
    this.state.ai = (this.state.aT ^ this.state.ai);
    this.state.ai = (this.state.ai & (this.state.c ^ 0xFFFFFFFF));
    this.state.ai = (this.state.bk ^ this.state.ai);
    this.state.bk = (this.state.bT & (this.state.aD ^ 0xFFFFFFFF));
    this.state.bk = (this.state.ct ^ this.state.bk);
    this.state.bk = (this.state.bk | this.state.c);
    this.state.ct = (this.state.bT & (this.state.bM ^ 0xFFFFFFFF));
    this.state.ct = (this.state.t ^ this.state.ct);
    this.state.ct = (this.state.ct | this.state.c);
    this.state.aQ = (this.state.bT & (this.state.aQ ^ 0xFFFFFFFF));
    this.state.aQ = (this.state.bM ^ this.state.aQ);
    this.state.aQ = (this.state.c & this.state.aQ);
    this.state.ae = (this.state.ae & this.state.bT);
    this.state.ae = (this.state.O ^ this.state.ae);
    // cp is replaced by aD ^ (bT | cp) after aD has already been read into bk. cp is then XORed
    // into both bk and aQ, so both carry the same term.
    this.state.cp = (this.state.bT | this.state.cp);
    this.state.cp = (this.state.aD ^ this.state.cp);
    this.state.bk = (this.state.cp ^ this.state.bk);
    this.state.aQ = (this.state.cp ^ this.state.aQ);
    this.state.aY = (this.state.aY ^ this.state.bT);
    this.state.ct = (this.state.aY ^ this.state.ct);
    this.state.cl = (this.state.bT & this.state.cl);
    this.state.cl = (this.state.aT ^ this.state.cl);
    this.state.cl = (this.state.cl | this.state.c);
    this.state.cl = (this.state.ae ^ this.state.cl);
    // ae takes t & ~bT while t still holds its incoming word, and t is replaced by t ^ bT only
    // later, when it feeds aT. aT likewise reads its own old value as bT & ~aT before being
    // rebuilt from y and au.
    this.state.ae = (this.state.t & (this.state.bT ^ 0xFFFFFFFF));
    this.state.ae = (this.state.c | this.state.ae);
    this.state.aT = (this.state.bT & (this.state.aT ^ 0xFFFFFFFF));
    this.state.aT = (this.state.aR ^ this.state.aT);
    this.state.ae = (this.state.aT ^ this.state.ae);
    this.state.aT = (this.state.bT & (this.state.y ^ 0xFFFFFFFF));
    this.state.aT = (this.state.au ^ this.state.aT);
    this.state.aT = (this.state.aT & (this.state.c ^ 0xFFFFFFFF));
    this.state.t = (this.state.t ^ this.state.bT);
    this.state.aT = (this.state.t ^ this.state.aT);
    this.state.bG = (this.state.bT & (this.state.bG ^ 0xFFFFFFFF));
    this.state.bG = (this.state.cc ^ this.state.bG);
    this.state.bG = (this.state.c | this.state.bG);
    this.state.cB = (this.state.bT & this.state.cB);
    this.state.cB = (this.state.cD ^ this.state.cB);
    this.state.bG = (this.state.cB ^ this.state.bG);
    // cB and cD both take H & ~f with unchanged operands. cD is then extended with bs, which is
    // still bY & ~f, and masked by ~br.
    this.state.cB = (this.state.H & (this.state.f ^ 0xFFFFFFFF));
    this.state.cD = (this.state.H & (this.state.f ^ 0xFFFFFFFF));
    this.state.cD = (this.state.bs ^ this.state.cD);
    this.state.cD = (this.state.cD & (this.state.br ^ 0xFFFFFFFF));
    // With cc = bY | f, H & ~cc is evaluated three times. bs ends as cc ^ (H & ~cc), which equals
    // cc | H because the two sides share no bits: cc=0101 and H=0011 give 0010, and bs = 0111. au
    // reads the old bs before this overwrite.
    this.state.cc = (this.state.bY | this.state.f);
    this.state.t = (this.state.H & (this.state.cc ^ 0xFFFFFFFF));
    this.state.au = (this.state.H & (this.state.cc ^ 0xFFFFFFFF));
    this.state.au = (this.state.bs ^ this.state.au);
    this.state.bs = (this.state.H & (this.state.cc ^ 0xFFFFFFFF));
    this.state.bs = (this.state.cc ^ this.state.bs);
    this.state.cc = (this.state.bY & this.state.f);
    // aR = f & ~bY is reused several times. The later bO = f & ~aR reduces to f & bY: f=1010 and
    // bY=0110 give aR=1000 and bO=0010.
    this.state.aR = (this.state.f & (this.state.bY ^ 0xFFFFFFFF));
    this.state.cD = (this.state.aR ^ this.state.cD);
    this.state.cD = (this.state.Z | this.state.cD);
    this.state.cD = (this.state.X ^ this.state.cD);
    this.state.X = (this.state.H & (this.state.aR ^ 0xFFFFFFFF));
    this.state.X = (this.state.aR ^ this.state.X);
    this.state.X = (this.state.br & (this.state.X ^ 0xFFFFFFFF));
    this.state.X = (this.state.bO ^ this.state.X);
    this.state.X = (this.state.Z | this.state.X);
    this.state.bO = (this.state.f & (this.state.aR ^ 0xFFFFFFFF));
    this.state.aY = (this.state.br | this.state.bO);
    this.state.aN = (this.state.bO ^ this.state.aN);
    this.state.cv = (this.state.aN ^ this.state.cv);
    // aN = aR ^ (H & aR), which leaves aR & ~H. Before this rewrite, aN's previous value has
    // already taken in bO by XOR and fed cv.
    this.state.aN = (this.state.H & this.state.aR);
    this.state.aN = (this.state.aR ^ this.state.aN);
    this.state.cp = (this.state.aN & this.state.br);
    this.state.cp = (this.state.bO ^ this.state.cp);
    this.state.cp = (this.state.Z | this.state.cp);
    this.state.ao = (this.state.aN ^ this.state.ao);
    this.state.ao = (this.state.Z | this.state.ao);
    this.state.bO = (this.state.br | this.state.aN);
    this.state.bO = (this.state.bI ^ this.state.bO);
    this.state.cp = (this.state.bO ^ this.state.cp);
    this.state.aY = (this.state.aN ^ this.state.aY);
    this.state.aY = (this.state.aY & (this.state.Z ^ 0xFFFFFFFF));
    this.state.aN = (this.state.bY ^ this.state.f);
    this.state.aW = (this.state.aN ^ this.state.aW);
    this.state.aW = (this.state.aW & (this.state.br ^ 0xFFFFFFFF));
    this.state.aW = (this.state.bs ^ this.state.aW);
    this.state.aY = (this.state.aW ^ this.state.aY);
    this.state.aY = (this.state.bt & (this.state.aY ^ 0xFFFFFFFF));
    this.state.aY = (this.state.cp ^ this.state.aY);
    this.state.bF = (this.state.aY ^ this.state.bF);
    this.state.aY = (this.state.A & this.state.bF);
    this.state.aY = (this.state.aY & (this.state.I ^ 0xFFFFFFFF));
    this.state.aY = (this.state.bb | this.state.aY);
    // cp = k ^ bF and bO = k & ~bF are the bases for aW, bs, bI, aD, by and aa. bM first holds A &
    // bO. by and aa each read I & ~bM before bM itself becomes I & bM, so those two reads must
    // stay ahead of that rewrite.
    this.state.cp = (this.state.k ^ this.state.bF);
    this.state.aW = (this.state.A & this.state.cp);
    this.state.bs = (this.state.cp ^ this.state.A);
    this.state.bO = (this.state.k & (this.state.bF ^ 0xFFFFFFFF));
    this.state.bI = (this.state.A & this.state.bO);
    this.state.bI = (this.state.k ^ this.state.bI);
    this.state.aD = (this.state.bI | this.state.I);
    this.state.aD = (this.state.k ^ this.state.aD);
    this.state.aD = (this.state.bb | this.state.aD);
    this.state.bM = (this.state.A & this.state.bO);
    this.state.by = (this.state.I & (this.state.bM ^ 0xFFFFFFFF));
    this.state.by = (this.state.k ^ this.state.by);
    this.state.aa = (this.state.I & (this.state.bM ^ 0xFFFFFFFF));
    this.state.aa = (this.state.cp ^ this.state.aa);
    this.state.bM = (this.state.I & this.state.bM);
    this.state.bM = (this.state.A ^ this.state.bM);
    this.state.bM = (this.state.bM & (this.state.bb ^ 0xFFFFFFFF));
    this.state.bM = (this.state.aa ^ this.state.bM);
    this.state.aa = (this.state.A & (this.state.bO ^ 0xFFFFFFFF));
    this.state.aa = (this.state.bF ^ this.state.aa);
    // b = bF ^ (A & ~bF), which is A | bF: A=1100 and bF=1010 give 0100 and then 1110. bS takes bb
    // | (A ^ (b & ~I)), and afterward b itself is narrowed to b & ~I.
    this.state.b = (this.state.A & (this.state.bF ^ 0xFFFFFFFF));
    this.state.b = (this.state.bF ^ this.state.b);
    this.state.bS = (this.state.b & (this.state.I ^ 0xFFFFFFFF));
    this.state.bS = (this.state.A ^ this.state.bS);
    this.state.bS = (this.state.bb | this.state.bS);
    this.state.b = (this.state.b & (this.state.I ^ 0xFFFFFFFF));
    // ct is folded into L, and from the new L and h the steps derive ct = h ^ L, aQ = h & L and at
    // = h | L. aq = L & ~aQ equals aX = L & ~h, and bx = at & ~L equals cq = h & ~L. Example:
    // h=1100 and L=1010 give aq=aX=0010 and bx=cq=0100.
    this.state.ct = (this.state.bF & (this.state.ct ^ 0xFFFFFFFF));
    this.state.ct = (this.state.aQ ^ this.state.ct);
    this.state.L = (this.state.ct ^ this.state.L);
    this.state.ct = (this.state.h ^ this.state.L);
    this.state.aQ = (this.state.h & this.state.L);
    this.state.aq = (this.state.L & (this.state.aQ ^ 0xFFFFFFFF));
    this.state.aX = (this.state.L & (this.state.h ^ 0xFFFFFFFF));
    this.state.at = (this.state.h | this.state.L);
    this.state.bx = (this.state.at & (this.state.L ^ 0xFFFFFFFF));
    this.state.cq = (this.state.h & (this.state.L ^ 0xFFFFFFFF));
    // aL is updated by XOR, and cl is reused for (A & bF & k) ^ bO masked by I. bk becomes k | bF.
    // bO is reassigned to bk ^ A only after the earlier k & ~bF has been consumed by cl and ck.
    this.state.cl = (this.state.bF & (this.state.cl ^ 0xFFFFFFFF));
    this.state.cl = (this.state.bk ^ this.state.cl);
    this.state.aL = (this.state.cl ^ this.state.aL);
    this.state.cl = (this.state.bF & this.state.k);
    this.state.cl = (this.state.A & this.state.cl);
    this.state.cl = (this.state.bO ^ this.state.cl);
    this.state.cl = (this.state.I & this.state.cl);
    this.state.bk = (this.state.k | this.state.bF);
    this.state.ck = (this.state.A & (this.state.bk ^ 0xFFFFFFFF));
    this.state.ck = (this.state.bO ^ this.state.ck);
    this.state.ck = (this.state.ck & (this.state.I ^ 0xFFFFFFFF));
    this.state.bO = (this.state.bk ^ this.state.A);
    this.state.cl = (this.state.bO ^ this.state.cl);
    this.state.aD = (this.state.cl ^ this.state.aD);
    this.state.aW = (this.state.bk ^ this.state.aW);
    this.state.aW = (this.state.aW | this.state.I);
    this.state.aW = (this.state.bI ^ this.state.aW);
    // ap absorbs bG ^ (bF & ~ai), and ai is reused as I & ~(A & ~bF). bG is then rebuilt over
    // eight steps from A, bF, cp, I, k, bb, aW, c and aD and XORed into bE. bE serves as a mask
    // later in the round, so those reads see this new value.
    this.state.ai = (this.state.bF & (this.state.ai ^ 0xFFFFFFFF));
    this.state.ai = (this.state.bG ^ this.state.ai);
    this.state.ap = (this.state.ai ^ this.state.ap);
    this.state.ai = (this.state.A & (this.state.bF ^ 0xFFFFFFFF));
    this.state.ai = (this.state.I & (this.state.ai ^ 0xFFFFFFFF));
    this.state.bG = (this.state.A & this.state.bF);
    this.state.bG = (this.state.cp ^ this.state.bG);
    this.state.bG = (this.state.bG | this.state.I);
    this.state.bG = (this.state.k ^ this.state.bG);
    this.state.bG = (this.state.bG & (this.state.bb ^ 0xFFFFFFFF));
    this.state.bG = (this.state.aW ^ this.state.bG);
    this.state.bG = (this.state.c & (this.state.bG ^ 0xFFFFFFFF));
    this.state.bG = (this.state.aD ^ this.state.bG);
    this.state.bE = (this.state.bG ^ this.state.bE);
    // aT is folded into p and then reset to bF & ~k. ae = bF & ~aT therefore equals bF & k before
    // it is masked by I, bb, by and c. b collects aT, bb, ck, c and bM and is folded into N, which
    // together with F, V and aL drives the next block.
    this.state.aT = (this.state.bF & (this.state.aT ^ 0xFFFFFFFF));
    this.state.aT = (this.state.ae ^ this.state.aT);
    this.state.p = (this.state.aT ^ this.state.p);
    this.state.aT = (this.state.bF & (this.state.k ^ 0xFFFFFFFF));
    this.state.ae = (this.state.bF & (this.state.aT ^ 0xFFFFFFFF));
    this.state.ae = (this.state.I & (this.state.ae ^ 0xFFFFFFFF));
    this.state.ae = (this.state.bb | this.state.ae);
    this.state.ae = (this.state.by ^ this.state.ae);
    this.state.ae = (this.state.c & (this.state.ae ^ 0xFFFFFFFF));
    this.state.b = (this.state.aT ^ this.state.b);
    this.state.b = (this.state.bb | this.state.b);
    this.state.b = (this.state.ck ^ this.state.b);
    this.state.b = (this.state.c & this.state.b);
    this.state.b = (this.state.bM ^ this.state.b);
    this.state.N = (this.state.b ^ this.state.N);
    // Once N is final, b = N & F, cl = F ^ N and bZ = N & ~F. cz and cm both take V & cl while V
    // and cl are unchanged. Example: N=1100 and F=1010 give b=1000, cl=0110 and bZ=0100.
    this.state.b = (this.state.N & this.state.F);
    this.state.bM = (this.state.V & this.state.b);
    this.state.bM = (this.state.N ^ this.state.bM);
    this.state.bM = (this.state.aL & (this.state.bM ^ 0xFFFFFFFF));
    this.state.ck = (this.state.V & this.state.b);
    this.state.by = (this.state.V & (this.state.N ^ 0xFFFFFFFF));
    this.state.by = (this.state.F ^ this.state.by);
    this.state.by = (this.state.by | this.state.aL);
    this.state.bG = (this.state.N & this.state.h);
    this.state.aD = (this.state.h & (this.state.bG ^ 0xFFFFFFFF));
    this.state.cE = (this.state.N ^ this.state.cE);
    this.state.aW = (this.state.V & (this.state.N ^ 0xFFFFFFFF));
    this.state.cp = (this.state.N & (this.state.h ^ 0xFFFFFFFF));
    this.state.cl = (this.state.F ^ this.state.N);
    this.state.bO = (this.state.V & (this.state.cl ^ 0xFFFFFFFF));
    this.state.bO = (this.state.F ^ this.state.bO);
    this.state.bO = (this.state.aL & this.state.bO);
    this.state.bO = (this.state.N ^ this.state.bO);
    this.state.aE = (this.state.V & (this.state.cl ^ 0xFFFFFFFF));
    this.state.aE = (this.state.b ^ this.state.aE);
    this.state.aE = (this.state.aE & (this.state.aL ^ 0xFFFFFFFF));
    this.state.cz = (this.state.V & this.state.cl);
    this.state.cm = (this.state.V & this.state.cl);
    this.state.aw = (this.state.cl ^ this.state.aw);
    this.state.aw = (this.state.aw & (this.state.aL ^ 0xFFFFFFFF));
    this.state.cj = (this.state.V & (this.state.cl ^ 0xFFFFFFFF));
    // cu = N & p uses the p updated above. cA starts as F | N, and combined with aW, V and aL it
    // feeds bh, bM and aw. cA is replaced three times in a row, and each read sees only the value
    // just before it.
    this.state.cu = (this.state.N & this.state.p);
    this.state.cA = (this.state.F | this.state.N);
    this.state.aW = (this.state.cA ^ this.state.aW);
    this.state.bh = (this.state.aW | this.state.aL);
    this.state.bh = (this.state.cm ^ this.state.bh);
    this.state.bM = (this.state.aW ^ this.state.bM);
    this.state.cA = (this.state.V & (this.state.cA ^ 0xFFFFFFFF));
    this.state.cA = (this.state.b ^ this.state.cA);
    this.state.aw = (this.state.cA ^ this.state.aw);
    this.state.cA = (this.state.aL & this.state.cA);
    // b is reassigned from N & F to h & ~N. aW becomes F & ~N and, a few steps later, aW | N,
    // which equals F | N. Example: F=1010 and N=1100 give 0010 and then 1110.
    this.state.b = (this.state.h & (this.state.N ^ 0xFFFFFFFF));
    this.state.aW = (this.state.F & (this.state.N ^ 0xFFFFFFFF));
    this.state.cz = (this.state.aW ^ this.state.cz);
    this.state.by = (this.state.cz ^ this.state.by);
    this.state.cz = (this.state.aW | this.state.aL);
    this.state.cw = (this.state.V & (this.state.aW ^ 0xFFFFFFFF));
    this.state.cs = (this.state.aW ^ this.state.cs);
    this.state.aV = (this.state.cs & (this.state.aL ^ 0xFFFFFFFF));
    this.state.aV = (this.state.cE ^ this.state.aV);
    this.state.cs = (this.state.cs & (this.state.aL ^ 0xFFFFFFFF));
    this.state.cs = (this.state.F ^ this.state.cs);
    this.state.aW = (this.state.aW | this.state.N);
    this.state.ch = (this.state.V & this.state.aW);
    this.state.ch = (this.state.ch & (this.state.aL ^ 0xFFFFFFFF));
    this.state.cj = (this.state.aW ^ this.state.cj);
    this.state.cj = (this.state.aL & this.state.cj);
    this.state.cj = (this.state.cm ^ this.state.cj);
    this.state.cm = (this.state.V & this.state.aW);
    this.state.cm = (this.state.aW ^ this.state.cm);
    this.state.cm = (this.state.cm & (this.state.aL ^ 0xFFFFFFFF));
    this.state.cm = (this.state.cE ^ this.state.cm);
    // cE = N | h, so aW = cE & ~h equals N & ~h, and bj = p | aW. cE's earlier value, V & F XOR N,
    // must be used by aV and cm before this overwrite.
    this.state.cE = (this.state.N | this.state.h);
    this.state.aW = (this.state.cE & (this.state.h ^ 0xFFFFFFFF));
    this.state.bj = (this.state.p | this.state.aW);
    this.state.bZ = (this.state.N & (this.state.F ^ 0xFFFFFFFF));
    this.state.ck = (this.state.bZ ^ this.state.ck);
    this.state.cA = (this.state.ck ^ this.state.cA);
    this.state.ck = (this.state.ck & (this.state.aL ^ 0xFFFFFFFF));
    this.state.ck = (this.state.N ^ this.state.ck);
    this.state.cw = (this.state.bZ ^ this.state.cw);
    this.state.cz = (this.state.cw ^ this.state.cz);
    this.state.cw = (this.state.V & this.state.bZ);
    this.state.cw = (this.state.cl ^ this.state.cw);
    this.state.ch = (this.state.cw ^ this.state.ch);
    this.state.am = (this.state.bZ ^ this.state.am);
    this.state.cw = (this.state.am & (this.state.aL ^ 0xFFFFFFFF));
    this.state.cw = (this.state.bZ ^ this.state.cw);
    this.state.am = (this.state.am & (this.state.aL ^ 0xFFFFFFFF));
    this.state.am = (this.state.V ^ this.state.am);
    // bZ is reset to N ^ h after the earlier N & ~F has fed ck, cw and am. cl is reused for A & aT
    // and then bs ^ (I & ~aT). ai collects both, and ae absorbs ai and then H.
    this.state.bZ = (this.state.N ^ this.state.h);
    this.state.cl = (this.state.A & this.state.aT);
    this.state.ai = (this.state.cl ^ this.state.ai);
    this.state.ai = (this.state.ai & (this.state.bb ^ 0xFFFFFFFF));
    this.state.cl = (this.state.I & (this.state.aT ^ 0xFFFFFFFF));
    this.state.cl = (this.state.bs ^ this.state.cl);
    this.state.ai = (this.state.cl ^ this.state.ai);
    this.state.ae = (this.state.ai ^ this.state.ae);
    this.state.ae = (this.state.ae ^ this.state.H);
    // aT is reworked with A, bk and I, and bS and aY collect into T. bS and aY both take h & T
    // with unchanged inputs. bx becomes T & ~bx, reading the h & ~L it has held since L was
    // updated.
    this.state.aT = (this.state.A & (this.state.aT ^ 0xFFFFFFFF));
    this.state.aT = (this.state.bk ^ this.state.aT);
    this.state.bk = (this.state.I & (this.state.aT ^ 0xFFFFFFFF));
    this.state.bk = (this.state.aa ^ this.state.bk);
    this.state.bS = (this.state.bk ^ this.state.bS);
    this.state.bS = (this.state.c & (this.state.bS ^ 0xFFFFFFFF));
    this.state.aT = (this.state.I & this.state.aT);
    this.state.aT = (this.state.bI ^ this.state.aT);
    this.state.aY = (this.state.aT ^ this.state.aY);
    this.state.bS = (this.state.aY ^ this.state.bS);
    this.state.T = (this.state.bS ^ this.state.T);
    this.state.bS = (this.state.h & this.state.T);
    this.state.aY = (this.state.h & this.state.T);
    this.state.bx = (this.state.T & (this.state.bx ^ 0xFFFFFFFF));
    // t, cC, cB, S and X collect terms derived from aN. t takes aN ^ t, reading the H & ~cc it was
    // given earlier. S is filtered by Z and bt and then XORed into u.
    this.state.t = (this.state.aN ^ this.state.t);
    this.state.cC = (this.state.t ^ this.state.cC);
    this.state.cB = (this.state.aN ^ this.state.cB);
    this.state.S = (this.state.cB ^ this.state.S);
    this.state.X = (this.state.S ^ this.state.X);
    this.state.S = (this.state.H & (this.state.aN ^ 0xFFFFFFFF));
    this.state.S = (this.state.bY ^ this.state.S);
    this.state.S = (this.state.S & (this.state.Z ^ 0xFFFFFFFF));
    this.state.S = (this.state.au ^ this.state.S);
    this.state.S = (this.state.bt & (this.state.S ^ 0xFFFFFFFF));
    this.state.S = (this.state.X ^ this.state.S);
    this.state.u = (this.state.S ^ this.state.u);
    // S = (e | u) & ~e, which is u & ~e: e=1100 and u=1010 give 1110 and then 0010. X, au, bY and
    // cB all take K | S with K and S unchanged, so the four start equal.
    this.state.S = (this.state.e | this.state.u);
    this.state.S = (this.state.S & (this.state.e ^ 0xFFFFFFFF));
    this.state.X = (this.state.K | this.state.S);
    this.state.X = (this.state.e ^ this.state.X);
    this.state.au = (this.state.K | this.state.S);
    this.state.bY = (this.state.K | this.state.S);
    this.state.cB = (this.state.K | this.state.S);
    // t becomes bK & ~((e & ~u & ~K) ^ S). S is then reset to u & e, so aT = e & ~S equals e & ~u.
    // After that, S becomes u & ~e again before au and bk are built from it.
    this.state.t = (this.state.e & (this.state.u ^ 0xFFFFFFFF));
    this.state.t = (this.state.t & (this.state.K ^ 0xFFFFFFFF));
    this.state.t = (this.state.S ^ this.state.t);
    this.state.t = (this.state.bK & (this.state.t ^ 0xFFFFFFFF));
    this.state.S = (this.state.u & this.state.e);
    this.state.aT = (this.state.e & (this.state.S ^ 0xFFFFFFFF));
    this.state.bI = (this.state.K | this.state.aT);
    this.state.bI = (this.state.S ^ this.state.bI);
    this.state.S = (this.state.u & (this.state.e ^ 0xFFFFFFFF));
    this.state.au = (this.state.S ^ this.state.au);
    this.state.au = (this.state.bK & (this.state.au ^ 0xFFFFFFFF));
    this.state.bk = (this.state.S & (this.state.K ^ 0xFFFFFFFF));
    this.state.bk = (this.state.bK & (this.state.bk ^ 0xFFFFFFFF));
    this.state.S = (this.state.S & (this.state.K ^ 0xFFFFFFFF));
    this.state.S = (this.state.aT ^ this.state.S);
    this.state.au = (this.state.S ^ this.state.au);
    this.state.bk = (this.state.S ^ this.state.bk);
    this.state.S = (this.state.bK & this.state.u);
    this.state.aT = (this.state.u ^ this.state.e);
    this.state.bY = (this.state.aT ^ this.state.bY);
    this.state.S = (this.state.bY ^ this.state.S);
    this.state.bY = (this.state.bK & this.state.aT);
    this.state.bY = (this.state.X ^ this.state.bY);
    this.state.bY = (this.state.bY & this.state.m);
    this.state.X = (this.state.K | this.state.aT);
    this.state.X = (this.state.u ^ this.state.X);
    this.state.t = (this.state.X ^ this.state.t);
    this.state.bY = (this.state.t ^ this.state.bY);
    // t takes bu & ~bY before bY is narrowed to bY & ~bu, and the order matters. With bu=1100 and
    // bY=1010, t is 0100. Narrowing first would make t = bu & ~0010 = 1100.
    this.state.t = (this.state.bu & (this.state.bY ^ 0xFFFFFFFF));
    this.state.bY = (this.state.bY & (this.state.bu ^ 0xFFFFFFFF));
    this.state.X = (this.state.K | this.state.aT);
    this.state.X = (this.state.e ^ this.state.X);
    this.state.aa = (this.state.bK & (this.state.X ^ 0xFFFFFFFF));
    this.state.aa = (this.state.cB ^ this.state.aa);
    this.state.aa = (this.state.m & this.state.aa);
    this.state.aa = (this.state.au ^ this.state.aa);
    this.state.t = (this.state.aa ^ this.state.t);
    // al is updated by XOR with t. Each following field is then selected by al: (al & x) ^ y keeps
    // x only where al has ones, and (al & ~x) ^ y keeps its complement. Example: al=1100, x=1010
    // and y=0001 give 1001, and 0101 for the complement form.
    this.state.al = (this.state.t ^ this.state.al);
    this.state.cw = (this.state.al & this.state.cw);
    this.state.cw = (this.state.ck ^ this.state.cw);
    this.state.bM = (this.state.al & this.state.bM);
    this.state.bM = (this.state.cz ^ this.state.bM);
    this.state.aV = (this.state.al & (this.state.aV ^ 0xFFFFFFFF));
    this.state.aV = (this.state.cm ^ this.state.aV);
    this.state.cs = (this.state.al & (this.state.cs ^ 0xFFFFFFFF));
    this.state.cs = (this.state.ch ^ this.state.cs);
    this.state.aE = (this.state.al & (this.state.aE ^ 0xFFFFFFFF));
    this.state.aE = (this.state.aw ^ this.state.aE);
    this.state.bh = (this.state.al & this.state.bh);
    this.state.bh = (this.state.cj ^ this.state.bh);
    this.state.cA = (this.state.al & (this.state.cA ^ 0xFFFFFFFF));
    this.state.cA = (this.state.by ^ this.state.cA);
    this.state.am = (this.state.al & this.state.am);
    this.state.am = (this.state.bO ^ this.state.am);
    // bY is folded into ab. X is rebuilt from bK, e, m and S, and aT from bK, bI, m and bk. bk = X
    // ^ (bu & ~aT) is then XORed into l, so aT must be complete before that step.
    this.state.bY = (this.state.aa ^ this.state.bY);
    this.state.ab = (this.state.bY ^ this.state.ab);
    this.state.X = (this.state.bK & (this.state.X ^ 0xFFFFFFFF));
    this.state.X = (this.state.e ^ this.state.X);
    this.state.X = (this.state.m & (this.state.X ^ 0xFFFFFFFF));
    this.state.X = (this.state.S ^ this.state.X);
    this.state.aT = (this.state.bK & this.state.aT);
    this.state.aT = (this.state.bI ^ this.state.aT);
    this.state.aT = (this.state.m & this.state.aT);
    this.state.aT = (this.state.bk ^ this.state.aT);
    this.state.bk = (this.state.bu & (this.state.aT ^ 0xFFFFFFFF));
    this.state.bk = (this.state.X ^ this.state.bk);
    this.state.l = (this.state.bk ^ this.state.l);
    // With l final, bk = P ^ (l & ~P) = P | l, and bI and S both take l & P. S then becomes P ^ (l
    // & P) = P & ~l. Example: l=1100 and P=1010 give bk=1110, bI=1000 and S=0010.
    this.state.bk = (this.state.l & (this.state.P ^ 0xFFFFFFFF));
    this.state.bk = (this.state.P ^ this.state.bk);
    this.state.bI = (this.state.l & this.state.P);
    this.state.S = (this.state.l & this.state.P);
    this.state.S = (this.state.P ^ this.state.S);
    // bY reads bI ^ (S & ~bE) before S itself is narrowed by the same mask. bI is then reset to l
    // & ~P.
    this.state.bY = (this.state.S & (this.state.bE ^ 0xFFFFFFFF));
    this.state.bY = (this.state.bI ^ this.state.bY);
    this.state.S = (this.state.S & (this.state.bE ^ 0xFFFFFFFF));
    this.state.bI = (this.state.l & (this.state.P ^ 0xFFFFFFFF));
    // aT, narrowed by ~bu and XORed with X and bt, is combined with aF. X = aT & ~aF, while aa = X
    // | aF and bO = aT | aF are equal, and cz = aF & ~cm equals ch = aF & aT. Example: aT=1100 and
    // aF=1010 give X=0100, aa=bO=1110, cm=0010 and ch=cz=1000.
    this.state.aT = (this.state.aT & (this.state.bu ^ 0xFFFFFFFF));
    this.state.aT = (this.state.X ^ this.state.aT);
    this.state.aT = (this.state.aT ^ this.state.bt);
    this.state.X = (this.state.aT & (this.state.aF ^ 0xFFFFFFFF));
    this.state.aa = (this.state.X | this.state.aF);
    this.state.bO = (this.state.aT | this.state.aF);
    this.state.by = (this.state.ap | this.state.bO);
    this.state.cj = (this.state.ap | this.state.bO);
    this.state.aw = (this.state.aT ^ this.state.aF);
    this.state.ch = (this.state.aF & this.state.aT);
    this.state.cm = (this.state.aF & (this.state.aT ^ 0xFFFFFFFF));
    this.state.cj = (this.state.cm ^ this.state.cj);
    this.state.cz = (this.state.aF & (this.state.cm ^ 0xFFFFFFFF));
    // ck = cc ^ (H & aN) is folded into bv, which passes through Z, cC, bt and cD and is then
    // XORed into bC. bC drives the next several hundred steps. bv is reset to a ^ bC, reading a
    // before a is rebuilt later in the round.
    this.state.ck = (this.state.H & this.state.aN);
    this.state.ck = (this.state.cc ^ this.state.ck);
    this.state.bv = (this.state.ck ^ this.state.bv);
    this.state.bv = (this.state.bv & (this.state.Z ^ 0xFFFFFFFF));
    this.state.bv = (this.state.cC ^ this.state.bv);
    this.state.bv = (this.state.bt & this.state.bv);
    this.state.bv = (this.state.cD ^ this.state.bv);
    this.state.bC = (this.state.bv ^ this.state.bC);
    this.state.bv = (this.state.a ^ this.state.bC);
    // cC, ck, ca and bL each pair bC with one field, XOR another, and OR the result with E. ca
    // reads itself as bC & ~ca before being reused for bC & o.
    this.state.cD = (this.state.K | this.state.bC);
    this.state.cC = (this.state.bC & (this.state.W ^ 0xFFFFFFFF));
    this.state.cC = (this.state.bL ^ this.state.cC);
    this.state.cC = (this.state.E | this.state.cC);
    this.state.ck = (this.state.ba & (this.state.bC ^ 0xFFFFFFFF));
    this.state.ck = (this.state.cF ^ this.state.ck);
    this.state.ck = (this.state.E | this.state.ck);
    this.state.ca = (this.state.bC & (this.state.ca ^ 0xFFFFFFFF));
    this.state.ca = (this.state.d ^ this.state.ca);
    this.state.cC = (this.state.ca ^ this.state.cC);
    this.state.ca = (this.state.bC & this.state.o);
    this.state.ca = (this.state.s ^ this.state.ca);
    this.state.ca = (this.state.E | this.state.ca);
    this.state.ca = (this.state.bv ^ this.state.ca);
    this.state.bL = (this.state.bC & (this.state.bL ^ 0xFFFFFFFF));
    this.state.bL = (this.state.W ^ this.state.bL);
    this.state.bL = (this.state.E | this.state.bL);
    // W = ba ^ (bC & ba), which is ba & ~bC. bv = (W ^ (W & ~E)) | M then reduces to (W & E) | M.
    // W is then reset to bC & ~aP for s, d and cc.
    this.state.W = (this.state.bC & this.state.ba);
    this.state.W = (this.state.ba ^ this.state.W);
    this.state.bv = (this.state.W & (this.state.E ^ 0xFFFFFFFF));
    this.state.bv = (this.state.W ^ this.state.bv);
    this.state.bv = (this.state.bv | this.state.M);
    this.state.W = (this.state.bC & (this.state.aP ^ 0xFFFFFFFF));
    this.state.s = (this.state.be & this.state.W);
    this.state.d = (this.state.W ^ this.state.be);
    this.state.d = (this.state.d & this.state.K);
    this.state.d = (this.state.d & (this.state.cF ^ 0xFFFFFFFF));
    this.state.cc = (this.state.W & this.state.K);
    // cg passes through r into bv, and bv into bi. bv is then reset to P ^ bi, and r becomes (bv ^
    // l) | bE. cg and bH both take l & ~bv, and bH then becomes bv ^ that, which is bv | l, before
    // being ORed with bE.
    this.state.cg = (this.state.bC & (this.state.cg ^ 0xFFFFFFFF));
    this.state.cg = (this.state.bH ^ this.state.cg);
    this.state.r = (this.state.cg ^ this.state.r);
    this.state.bv = (this.state.r ^ this.state.bv);
    this.state.bi = (this.state.bv ^ this.state.bi);
    this.state.bv = (this.state.P ^ this.state.bi);
    this.state.r = (this.state.bv ^ this.state.l);
    this.state.r = (this.state.r | this.state.bE);
    this.state.cg = (this.state.l & (this.state.bv ^ 0xFFFFFFFF));
    this.state.bH = (this.state.l & (this.state.bv ^ 0xFFFFFFFF));
    this.state.bH = (this.state.bv ^ this.state.bH);
    this.state.bH = (this.state.bH | this.state.bE);
    // t = bi & ~P, so bi & ~t equals bi & P: bi=1100 and P=1010 give t=0100 and 1000. au becomes
    // (t ^ (l & ~(bi & P))) | bE, and bI folds t into bk under the bE mask.
    this.state.t = (this.state.bi & (this.state.P ^ 0xFFFFFFFF));
    this.state.bI = (this.state.t ^ this.state.bI);
    this.state.bI = (this.state.bE & this.state.bI);
    this.state.bI = (this.state.bk ^ this.state.bI);
    this.state.au = (this.state.bi & (this.state.t ^ 0xFFFFFFFF));
    this.state.au = (this.state.l & (this.state.au ^ 0xFFFFFFFF));
    this.state.au = (this.state.t ^ this.state.au);
    this.state.au = (this.state.au | this.state.bE);
    // cB, ai, cl and bs are built from t, l and bE, and bs reads the old bk. bk is then reset to
    // bv ^ (l & ~t). bv takes bk | bE before bk becomes bk ^ bE, so the OR sees the unmodified bk.
    this.state.cB = (this.state.l & this.state.t);
    this.state.cB = (this.state.cB & (this.state.bE ^ 0xFFFFFFFF));
    this.state.ai = (this.state.t & (this.state.bE ^ 0xFFFFFFFF));
    this.state.ai = (this.state.l ^ this.state.ai);
    this.state.cl = (this.state.t ^ this.state.l);
    this.state.bs = (this.state.cl | this.state.bE);
    this.state.bs = (this.state.bk ^ this.state.bs);
    this.state.bk = (this.state.l & (this.state.t ^ 0xFFFFFFFF));
    this.state.bk = (this.state.bv ^ this.state.bk);
    this.state.bv = (this.state.bk | this.state.bE);
    this.state.bk = (this.state.bk ^ this.state.bE);
    // i = P & ~bi, so cg = bi | i equals bi | P: bi=1100 and P=1010 give i=0010 and cg=1110. l &
    // cg is taken three times, for aH, cl and ce, while l and cg are unchanged.
    this.state.i = (this.state.P & (this.state.bi ^ 0xFFFFFFFF));
    this.state.cg = (this.state.i ^ this.state.cg);
    this.state.S = (this.state.cg ^ this.state.S);
    this.state.cg = (this.state.bi | this.state.i);
    this.state.aH = (this.state.l & this.state.cg);
    this.state.aH = (this.state.i ^ this.state.aH);
    this.state.cx = (this.state.bE & this.state.cg);
    this.state.cx = (this.state.cl ^ this.state.cx);
    this.state.cl = (this.state.l & this.state.cg);
    this.state.cl = (this.state.t ^ this.state.cl);
    this.state.cl = (this.state.cl ^ this.state.bE);
    this.state.ce = (this.state.l & this.state.cg);
    this.state.ce = (this.state.bi ^ this.state.ce);
    this.state.ce = (this.state.ce | this.state.bE);
    // i is reused for t ^ (l & i), folded into ce, and l & bi is taken twice, for au and for i. t
    // = P & bi feeds i and then bv as t ^ l. Finally t becomes aH ^ ((cg ^ (l & ~(bi | P))) &
    // ~bE).
    this.state.i = (this.state.l & this.state.i);
    this.state.i = (this.state.t ^ this.state.i);
    this.state.ce = (this.state.i ^ this.state.ce);
    this.state.i = (this.state.l & this.state.bi);
    this.state.au = (this.state.i ^ this.state.au);
    this.state.i = (this.state.l & this.state.bi);
    this.state.t = (this.state.P & this.state.bi);
    this.state.i = (this.state.t ^ this.state.i);
    this.state.bH = (this.state.i ^ this.state.bH);
    this.state.t = (this.state.t ^ this.state.l);
    this.state.bv = (this.state.t ^ this.state.bv);
    this.state.t = (this.state.bi | this.state.P);
    this.state.t = (this.state.l & (this.state.t ^ 0xFFFFFFFF));
    this.state.t = (this.state.cg ^ this.state.t);
    this.state.t = (this.state.t & (this.state.bE ^ 0xFFFFFFFF));
    this.state.t = (this.state.aH ^ this.state.t);
    // aS is built from bC, aU and E before aU is reset to aP ^ bC. With cg = aP & bC, be & ~cg is
    // evaluated three times, for i, bX and bD, while be and cg are unchanged.
    this.state.aS = (this.state.bC & (this.state.aS ^ 0xFFFFFFFF));
    this.state.aS = (this.state.aU ^ this.state.aS);
    this.state.aS = (this.state.aS & (this.state.E ^ 0xFFFFFFFF));
    this.state.aU = (this.state.aP ^ this.state.bC);
    this.state.cc = (this.state.aU ^ this.state.cc);
    this.state.cc = (this.state.cF | this.state.cc);
    this.state.aH = (this.state.be & this.state.bC);
    this.state.cg = (this.state.aP & this.state.bC);
    this.state.aH = (this.state.cg ^ this.state.aH);
    this.state.aH = (this.state.K | this.state.aH);
    this.state.i = (this.state.be & (this.state.cg ^ 0xFFFFFFFF));
    this.state.i = (this.state.cg ^ this.state.i);
    this.state.i = (this.state.i & (this.state.cF ^ 0xFFFFFFFF));
    this.state.bX = (this.state.be & (this.state.cg ^ 0xFFFFFFFF));
    this.state.bX = (this.state.W ^ this.state.bX);
    this.state.bX = (this.state.bX & (this.state.K ^ 0xFFFFFFFF));
    this.state.bD = (this.state.be & (this.state.cg ^ 0xFFFFFFFF));
    this.state.bD = (this.state.bC ^ this.state.bD);
    this.state.bX = (this.state.bD ^ this.state.bX);
    // d collects bX, bK and i and is XORed into bn. The new bn then gates the fields that follow,
    // among them aa, d, bU, aU, au, bv, an, bN, r, X, ai and cm.
    this.state.d = (this.state.bX ^ this.state.d);
    this.state.d = (this.state.bK | this.state.d);
    this.state.bX = (this.state.be & this.state.cg);
    this.state.bX = (this.state.W ^ this.state.bX);
    this.state.bX = (this.state.bX & (this.state.K ^ 0xFFFFFFFF));
    this.state.bD = (this.state.bC & (this.state.cg ^ 0xFFFFFFFF));
    this.state.bD = (this.state.be & (this.state.bD ^ 0xFFFFFFFF));
    this.state.bU = (this.state.be & this.state.cg);
    this.state.bU = (this.state.K | this.state.bU);
    this.state.bU = (this.state.aU ^ this.state.bU);
    this.state.i = (this.state.bU ^ this.state.i);
    this.state.d = (this.state.i ^ this.state.d);
    this.state.bn = (this.state.d ^ this.state.bn);
    this.state.aa = (this.state.bn & this.state.aa);
    this.state.aa = (this.state.cm ^ this.state.aa);
    this.state.aa = (this.state.ap | this.state.aa);
    // d = cm ^ (bn & ~cm), which is cm | bn, and a later d = cm ^ (bn & cm) is cm & ~bn. Example:
    // cm=1100 and bn=1010 give 1110 and then 0100. cm is later overwritten in place with bn & cm
    // and then reworked with aT, ap and ch.
    this.state.d = (this.state.bn & (this.state.cm ^ 0xFFFFFFFF));
    this.state.d = (this.state.cm ^ this.state.d);
    this.state.i = (this.state.ap | this.state.d);
    this.state.bU = (this.state.bn & (this.state.cm ^ 0xFFFFFFFF));
    this.state.aU = (this.state.bn & this.state.cm);
    this.state.aU = (this.state.aF ^ this.state.aU);
    this.state.au = (this.state.bn & this.state.au);
    this.state.au = (this.state.bv ^ this.state.au);
    this.state.bv = (this.state.bn & this.state.aT);
    this.state.bv = (this.state.aw ^ this.state.bv);
    // bQ and bw both start as ap | bv and then diverge: bw takes aU ^ bw, and bQ takes ch ^ bQ. bN
    // and aM are built from the same bn, aT, aU and ap terms.
    this.state.bQ = (this.state.ap | this.state.bv);
    this.state.bw = (this.state.ap | this.state.bv);
    this.state.an = (this.state.bn & this.state.aw);
    this.state.by = (this.state.an ^ this.state.by);
    this.state.an = (this.state.bn & this.state.X);
    this.state.bN = (this.state.bn & this.state.aT);
    this.state.bN = (this.state.bN & (this.state.ap ^ 0xFFFFFFFF));
    this.state.bN = (this.state.aU ^ this.state.bN);
    // r becomes cf & (ai ^ (bn & ~r)) and, once combined with cB, is folded into o. r is then
    // reused for ch ^ (ap | (cz ^ (bn & ~aw))).
    this.state.r = (this.state.bn & (this.state.r ^ 0xFFFFFFFF));
    this.state.r = (this.state.ai ^ this.state.r);
    this.state.r = (this.state.cf & this.state.r);
    this.state.X = (this.state.X ^ this.state.bn);
    this.state.X = (this.state.ap | this.state.X);
    this.state.X = (this.state.d ^ this.state.X);
    this.state.d = (this.state.bn & this.state.cm);
    this.state.d = (this.state.cm ^ this.state.d);
    this.state.d = (this.state.d & (this.state.ap ^ 0xFFFFFFFF));
    this.state.ai = (this.state.ap & (this.state.bn ^ 0xFFFFFFFF));
    this.state.cm = (this.state.bn & this.state.cm);
    this.state.cm = (this.state.aT ^ this.state.cm);
    this.state.cm = (this.state.ap | this.state.cm);
    this.state.aU = (this.state.bn & (this.state.aT ^ 0xFFFFFFFF));
    this.state.aU = (this.state.aF ^ this.state.aU);
    this.state.aM = (this.state.aU & this.state.ap);
    this.state.aM = (this.state.bv ^ this.state.aM);
    this.state.bw = (this.state.aU ^ this.state.bw);
    this.state.ch = (this.state.bn & this.state.ch);
    this.state.ch = (this.state.bO ^ this.state.ch);
    this.state.bQ = (this.state.ch ^ this.state.bQ);
    this.state.ch = (this.state.bn & (this.state.aF ^ 0xFFFFFFFF));
    this.state.ch = (this.state.aT ^ this.state.ch);
    this.state.cm = (this.state.ch ^ this.state.cm);
    this.state.ce = (this.state.bn & (this.state.ce ^ 0xFFFFFFFF));
    this.state.ce = (this.state.t ^ this.state.ce);
    this.state.ch = (this.state.bn & (this.state.aT ^ 0xFFFFFFFF));
    this.state.ch = (this.state.bO ^ this.state.ch);
    this.state.cB = (this.state.bn & (this.state.cB ^ 0xFFFFFFFF));
    this.state.cB = (this.state.bk ^ this.state.cB);
    this.state.r = (this.state.cB ^ this.state.r);
    this.state.o = (this.state.r ^ this.state.o);
    this.state.r = (this.state.bn & (this.state.aw ^ 0xFFFFFFFF));
    this.state.r = (this.state.cz ^ this.state.r);
    this.state.r = (this.state.ap | this.state.r);
    this.state.r = (this.state.ch ^ this.state.r);
    // ch = aT ^ (bn & aT), which is aT & ~bn, and it is folded into i. cl and bH are then reworked
    // with bn and cf, and bH is XORed into bb.
    this.state.ch = (this.state.bn & this.state.aT);
    this.state.ch = (this.state.aT ^ this.state.ch);
    this.state.i = (this.state.ch ^ this.state.i);
    this.state.cl = (this.state.cl | this.state.bn);
    this.state.cl = (this.state.t ^ this.state.cl);
    this.state.bH = (this.state.bn & (this.state.bH ^ 0xFFFFFFFF));
    this.state.bH = (this.state.bI ^ this.state.bH);
    this.state.bH = (this.state.bH & this.state.cf);
    this.state.bH = (this.state.au ^ this.state.bH);
    this.state.bb = (this.state.bH ^ this.state.bb);
    // S is built from bn, bY, cf and ce, XORed with ay, and ce is then set to its complement. The
    // same pairing recurs later for bs and cl, bu and cs, am and aE, and aI and cw: after each
    // pair is written, every bit set in one is clear in the other. Example: S=1010 in the low bits
    // gives ce=0101 there.
    this.state.S = (this.state.bn & this.state.S);
    this.state.S = (this.state.bY ^ this.state.S);
    this.state.S = (this.state.cf & (this.state.S ^ 0xFFFFFFFF));
    this.state.S = (this.state.ce ^ this.state.S);
    this.state.S = (this.state.S ^ this.state.ay);
    this.state.ce = (this.state.S ^ 0xFFFFFFFF);
    this.state.bs = (this.state.bn & (this.state.bs ^ 0xFFFFFFFF));
    this.state.bs = (this.state.cx ^ this.state.bs);
    this.state.bs = (this.state.cf & (this.state.bs ^ 0xFFFFFFFF));
    this.state.bs = (this.state.cl ^ this.state.bs);
    this.state.bs = (this.state.bs ^ this.state.K);
    this.state.cl = (this.state.bs ^ 0xFFFFFFFF);
    // aw is XORed with bn and folded into aa. bR and bL are then built from bC, cF and M, and bR
    // is reset from be and bC with K and aP.
    this.state.aw = (this.state.aw ^ this.state.bn);
    this.state.aa = (this.state.aw ^ this.state.aa);
    this.state.bR = (this.state.bC & this.state.bR);
    this.state.bR = (this.state.cF ^ this.state.bR);
    this.state.bL = (this.state.bR ^ this.state.bL);
    this.state.bL = (this.state.M | this.state.bL);
    this.state.bR = (this.state.be & this.state.bC);
    this.state.bR = (this.state.bC ^ this.state.bR);
    this.state.bR = (this.state.bR & (this.state.K ^ 0xFFFFFFFF));
    this.state.bR = (this.state.aP ^ this.state.bR);
    this.state.bR = (this.state.cF | this.state.bR);
    // aw is reset to be & ~bC & ~K. a is rebuilt as B ^ (bC & ~a) and carried through ck and bL
    // into Z. Because bv took a ^ bC earlier, that read used the incoming a.
    this.state.aw = (this.state.be & (this.state.bC ^ 0xFFFFFFFF));
    this.state.aw = (this.state.aw & (this.state.K ^ 0xFFFFFFFF));
    this.state.a = (this.state.bC & (this.state.a ^ 0xFFFFFFFF));
    this.state.a = (this.state.B ^ this.state.a);
    this.state.ck = (this.state.a ^ this.state.ck);
    this.state.bL = (this.state.ck ^ this.state.bL);
    this.state.Z = (this.state.bL ^ this.state.Z);
    // bL and ck both take Z & ~ae with unchanged operands. bA and aS are then built from bC, E, M
    // and cC and XORed into ad, while av is also rebuilt from bC and E for later use.
    this.state.bL = (this.state.Z & (this.state.ae ^ 0xFFFFFFFF));
    this.state.ck = (this.state.Z & (this.state.ae ^ 0xFFFFFFFF));
    this.state.av = (this.state.bC & (this.state.av ^ 0xFFFFFFFF));
    this.state.av = (this.state.ba ^ this.state.av);
    this.state.av = (this.state.av & (this.state.E ^ 0xFFFFFFFF));
    this.state.bA = (this.state.bC & (this.state.bA ^ 0xFFFFFFFF));
    this.state.bA = (this.state.af ^ this.state.bA);
    this.state.aS = (this.state.bA ^ this.state.aS);
    this.state.aS = (this.state.aS & (this.state.M ^ 0xFFFFFFFF));
    this.state.aS = (this.state.cC ^ this.state.aS);
    this.state.ad = (this.state.aS ^ this.state.ad);
    // ad selects among pairs of fields the way al did earlier. The results feed bu, aI and k by
    // XOR, while am is replaced by (ad & am) ^ aE ^ cF. Each complement is written right after its
    // partner.
    this.state.cs = (this.state.ad & (this.state.cs ^ 0xFFFFFFFF));
    this.state.cs = (this.state.cA ^ this.state.cs);
    this.state.bu = (this.state.cs ^ this.state.bu);
    this.state.cs = (this.state.bu ^ 0xFFFFFFFF);
    this.state.am = (this.state.ad & this.state.am);
    this.state.am = (this.state.aE ^ this.state.am);
    this.state.am = (this.state.am ^ this.state.cF);
    this.state.aE = (this.state.am ^ 0xFFFFFFFF);
    this.state.cw = (this.state.ad & (this.state.cw ^ 0xFFFFFFFF));
    this.state.cw = (this.state.bh ^ this.state.cw);
    this.state.aI = (this.state.cw ^ this.state.aI);
    this.state.cw = (this.state.aI ^ 0xFFFFFFFF);
    this.state.aV = (this.state.ad & this.state.aV);
    this.state.aV = (this.state.bM ^ this.state.aV);
    this.state.k = (this.state.aV ^ this.state.k);
    // aV = bC ^ be is folded into aH, and aV is then reset to aP | bC. bM = cg ^ (be & ~aV), and
    // cg is rewritten several times, each time from be, aV, K and aP. s becomes cg ^ ((aV ^ s) &
    // ~cF).
    this.state.aV = (this.state.bC ^ this.state.be);
    this.state.aH = (this.state.aV ^ this.state.aH);
    this.state.aV = (this.state.aP | this.state.bC);
    this.state.bM = (this.state.be & (this.state.aV ^ 0xFFFFFFFF));
    this.state.bM = (this.state.cg ^ this.state.bM);
    this.state.cg = (this.state.be & this.state.aV);
    this.state.cg = (this.state.aV ^ this.state.cg);
    this.state.cg = (this.state.K | this.state.cg);
    this.state.cg = (this.state.bM ^ this.state.cg);
    this.state.s = (this.state.aV ^ this.state.s);
    this.state.s = (this.state.s & (this.state.cF ^ 0xFFFFFFFF));
    this.state.s = (this.state.cg ^ this.state.s);
    this.state.cg = (this.state.be & (this.state.aV ^ 0xFFFFFFFF));
    this.state.cg = (this.state.aP ^ this.state.cg);
    this.state.cg = (this.state.cg & (this.state.K ^ 0xFFFFFFFF));
    this.state.cg = (this.state.cy ^ this.state.cg);
    this.state.cc = (this.state.cg ^ this.state.cc);
    this.state.cg = (this.state.be & (this.state.aV ^ 0xFFFFFFFF));
    this.state.cg = (this.state.W ^ this.state.cg);
    this.state.cg = (this.state.cg & this.state.K);
    this.state.cg = (this.state.aP ^ this.state.cg);
    this.state.bR = (this.state.cg ^ this.state.bR);
    // bR = s ^ ((cg ^ bR) | bK) is folded into f, which is f's second update this round. Every
    // step from here until K is rebuilt reads this newer f.
    this.state.bR = (this.state.bR | this.state.bK);
    this.state.bR = (this.state.s ^ this.state.bR);
    this.state.f = (this.state.bR ^ this.state.f);
    // bR and bh both take f & ~aG, and s = f & ~ae, so f & ~s equals f & ae. Example: f=1100 and
    // ae=1010 give s=0100 and f & ~s = 1000. cg then becomes Z & ~that, and Z & s is taken twice,
    // for cy and bM.
    this.state.bR = (this.state.f & (this.state.aG ^ 0xFFFFFFFF));
    this.state.s = (this.state.f & (this.state.ae ^ 0xFFFFFFFF));
    this.state.cg = (this.state.f & (this.state.s ^ 0xFFFFFFFF));
    this.state.cg = (this.state.Z & (this.state.cg ^ 0xFFFFFFFF));
    this.state.ck = (this.state.s ^ this.state.ck);
    this.state.W = (this.state.s ^ this.state.Z);
    this.state.cy = (this.state.Z & this.state.s);
    this.state.bM = (this.state.Z & this.state.s);
    this.state.bh = (this.state.f & (this.state.aG ^ 0xFFFFFFFF));
    this.state.bh = (this.state.v ^ this.state.bh);
    this.state.cA = (this.state.f & (this.state.v ^ 0xFFFFFFFF));
    this.state.aS = (this.state.f ^ this.state.v);
    this.state.cC = (this.state.aG | this.state.aS);
    this.state.bA = (this.state.aS & (this.state.aG ^ 0xFFFFFFFF));
    this.state.af = (this.state.aG | this.state.aS);
    this.state.ba = (this.state.aS & (this.state.aG ^ 0xFFFFFFFF));
    // Z & f is taken into a, aS and aK, and Z & ~f into cx, bI and t. Z and f are unchanged across
    // these, so each group starts equal. An earlier aS = (v | f) & ~v reduces to f & ~v, the same
    // word cA holds.
    this.state.a = (this.state.Z & this.state.f);
    this.state.cx = (this.state.Z & (this.state.f ^ 0xFFFFFFFF));
    this.state.bY = (this.state.aG | this.state.f);
    this.state.bY = (this.state.aS ^ this.state.bY);
    this.state.aS = (this.state.v | this.state.f);
    this.state.bH = (this.state.aG | this.state.aS);
    this.state.aS = (this.state.aS & (this.state.v ^ 0xFFFFFFFF));
    this.state.au = (this.state.aG | this.state.aS);
    this.state.bH = (this.state.aS ^ this.state.bH);
    this.state.aS = (this.state.Z & this.state.f);
    this.state.bI = (this.state.Z & (this.state.f ^ 0xFFFFFFFF));
    // t = ae | f gives ch = t ^ Z, and Z & ~t is taken into both cz and cB. bL, still holding Z &
    // ~ae, becomes aT & ~(t ^ bL). t is then reset to s ^ (Z & ~f).
    this.state.t = (this.state.ae | this.state.f);
    this.state.ch = (this.state.t ^ this.state.Z);
    this.state.cz = (this.state.Z & (this.state.t ^ 0xFFFFFFFF));
    this.state.cz = (this.state.ae ^ this.state.cz);
    this.state.cB = (this.state.Z & (this.state.t ^ 0xFFFFFFFF));
    this.state.bL = (this.state.t ^ this.state.bL);
    this.state.bL = (this.state.aT & (this.state.bL ^ 0xFFFFFFFF));
    this.state.t = (this.state.Z & (this.state.f ^ 0xFFFFFFFF));
    this.state.t = (this.state.s ^ this.state.t);
    // bk = f & v, so bO = v & ~bk is v & ~f: v=1010 and f=1100 give 0010. bk is then reset to ae &
    // ~f, so bv = bk | f equals ae | f: ae=1010 and f=1100 give bk=0010 and bv=1110.
    this.state.bk = (this.state.f & this.state.v);
    this.state.bO = (this.state.v & (this.state.bk ^ 0xFFFFFFFF));
    this.state.cC = (this.state.bO ^ this.state.cC);
    this.state.ba = (this.state.bO ^ this.state.ba);
    this.state.aU = (this.state.aG | this.state.bO);
    this.state.aU = (this.state.bO ^ this.state.aU);
    this.state.bJ = (this.state.bk ^ this.state.bJ);
    this.state.bk = (this.state.ae & (this.state.f ^ 0xFFFFFFFF));
    this.state.bO = (this.state.Z & (this.state.bk ^ 0xFFFFFFFF));
    this.state.cg = (this.state.bk ^ this.state.cg);
    this.state.aS = (this.state.bk ^ this.state.aS);
    this.state.bM = (this.state.bk ^ this.state.bM);
    this.state.bv = (this.state.bk | this.state.f);
    this.state.cy = (this.state.bv ^ this.state.cy);
    this.state.bO = (this.state.bv ^ this.state.bO);
    this.state.bO = (this.state.aT & this.state.bO);
    this.state.bv = (this.state.Z & (this.state.bk ^ 0xFFFFFFFF));
    this.state.bv = (this.state.bk ^ this.state.bv);
    this.state.as = (this.state.Z & this.state.bk);
    this.state.as = (this.state.s ^ this.state.as);
    this.state.bI = (this.state.bk ^ this.state.bI);
    this.state.cb = (this.state.bk ^ this.state.Z);
    this.state.aK = (this.state.Z & this.state.f);
    this.state.aK = (this.state.ae ^ this.state.aK);
    // aJ = ae ^ f feeds R, aO and cx. aJ is then reset to v & ~f and folded into bR. ar = f ^ aG
    // is read once, before ar is reused.
    this.state.aJ = (this.state.ae ^ this.state.f);
    this.state.R = (this.state.Z & this.state.aJ);
    this.state.R = (this.state.ae ^ this.state.R);
    this.state.aO = (this.state.aJ ^ this.state.Z);
    this.state.cx = (this.state.aJ ^ this.state.cx);
    this.state.aJ = (this.state.v & (this.state.f ^ 0xFFFFFFFF));
    this.state.bR = (this.state.aJ ^ this.state.bR);
    this.state.ar = (this.state.f ^ this.state.aG);
    // aV = (aP | bC) & ~bC, which is aP & ~bC. K is then rebuilt starting from K | aV. No
    // statement writes K before this point, so every earlier read of K saw the value present when
    // mix began.
    this.state.aV = (this.state.aV & (this.state.bC ^ 0xFFFFFFFF));
    this.state.K = (this.state.K | this.state.aV);
    this.state.K = (this.state.bD ^ this.state.K);
    this.state.K = (this.state.K & (this.state.cF ^ 0xFFFFFFFF));
    this.state.bD = (this.state.be & (this.state.bC ^ 0xFFFFFFFF));
    this.state.bD = (this.state.bC ^ this.state.bD);
    this.state.bX = (this.state.bD ^ this.state.bX);
    this.state.K = (this.state.bX ^ this.state.K);
    this.state.K = (this.state.K & (this.state.bK ^ 0xFFFFFFFF));
    this.state.K = (this.state.cc ^ this.state.K);
    // The new K is folded into bl, and K is then reused for aL & ~bl, which is also computed for
    // bD, bf and J, while bX and bo both take bl | aL. J = aL ^ (aL & ~bl) reduces to aL & bl
    // before it is ANDed with bi and inverted under bE.
    this.state.bl = (this.state.K ^ this.state.bl);
    this.state.K = (this.state.aL & (this.state.bl ^ 0xFFFFFFFF));
    this.state.cc = (this.state.aL ^ this.state.bl);
    this.state.bX = (this.state.bl | this.state.aL);
    this.state.bD = (this.state.aL & (this.state.bl ^ 0xFFFFFFFF));
    this.state.bo = (this.state.bl | this.state.aL);
    this.state.bf = (this.state.aL & (this.state.bl ^ 0xFFFFFFFF));
    this.state.J = (this.state.aL & (this.state.bl ^ 0xFFFFFFFF));
    this.state.J = (this.state.aL ^ this.state.J);
    this.state.J = (this.state.J & this.state.bi);
    this.state.J = (this.state.bE & (this.state.J ^ 0xFFFFFFFF));
    // aA = B ^ (bC & ~aA) reads B before B is reset from D. aA, av and ca are combined under M and
    // XORed into D, which drives most of the remaining steps together with T, ab, L and h.
    this.state.aA = (this.state.bC & (this.state.aA ^ 0xFFFFFFFF));
    this.state.aA = (this.state.B ^ this.state.aA);
    this.state.av = (this.state.aA ^ this.state.av);
    this.state.av = (this.state.av | this.state.M);
    this.state.av = (this.state.ca ^ this.state.av);
    this.state.D = (this.state.av ^ this.state.D);
    this.state.av = (this.state.at & (this.state.D ^ 0xFFFFFFFF));
    this.state.av = (this.state.L ^ this.state.av);
    this.state.av = (this.state.T | this.state.av);
    // ca = cq ^ (cq & ~D), which is cq & D: cq=0110 and D=1100 give 0010 and then 0100. B is reset
    // to T & ~(h ^ (D | at)), its incoming value having already been read into a and aA.
    this.state.ca = (this.state.cq & (this.state.D ^ 0xFFFFFFFF));
    this.state.ca = (this.state.cq ^ this.state.ca);
    this.state.aA = (this.state.ca & (this.state.T ^ 0xFFFFFFFF));
    this.state.cA = (this.state.cA & this.state.D);
    this.state.cA = (this.state.aU ^ this.state.cA);
    this.state.cA = (this.state.L & this.state.cA);
    this.state.B = (this.state.D | this.state.at);
    this.state.B = (this.state.h ^ this.state.B);
    this.state.B = (this.state.T & (this.state.B ^ 0xFFFFFFFF));
    this.state.bA = (this.state.D & (this.state.bA ^ 0xFFFFFFFF));
    this.state.bA = (this.state.bH ^ this.state.bA);
    this.state.bH = (this.state.aX & (this.state.D ^ 0xFFFFFFFF));
    // bV = L ^ (D | L), which is D & ~L: D=1100 and L=1010 give 1110 and then 0100. With aA = D |
    // h, T & ~aA is taken three times, for bg, n and aA itself.
    this.state.bV = (this.state.D | this.state.L);
    this.state.bV = (this.state.L ^ this.state.bV);
    this.state.aA = (this.state.bV ^ this.state.aA);
    this.state.bS = (this.state.bV ^ this.state.bS);
    this.state.bS = (this.state.ab & (this.state.bS ^ 0xFFFFFFFF));
    this.state.bS = (this.state.aA ^ this.state.bS);
    this.state.bV = (this.state.bV & (this.state.T ^ 0xFFFFFFFF));
    this.state.aA = (this.state.D | this.state.h);
    this.state.bg = (this.state.T & (this.state.aA ^ 0xFFFFFFFF));
    this.state.bg = (this.state.aX ^ this.state.bg);
    this.state.bg = (this.state.ab & this.state.bg);
    this.state.n = (this.state.T & (this.state.aA ^ 0xFFFFFFFF));
    this.state.n = (this.state.bH ^ this.state.n);
    this.state.bg = (this.state.n ^ this.state.bg);
    this.state.aA = (this.state.T & (this.state.aA ^ 0xFFFFFFFF));
    this.state.aA = (this.state.L ^ this.state.aA);
    this.state.aA = (this.state.ab & (this.state.aA ^ 0xFFFFFFFF));
    this.state.aq = (this.state.D | this.state.aq);
    this.state.aq = (this.state.at ^ this.state.aq);
    this.state.bx = (this.state.aq ^ this.state.bx);
    this.state.aA = (this.state.bx ^ this.state.aA);
    this.state.bx = (this.state.ct ^ this.state.D);
    this.state.bV = (this.state.bx ^ this.state.bV);
    // aU is reset to cq ^ (aQ & ~D) and XORed into both aY and av, so both carry the same term. aQ
    // is read for that before it is narrowed itself to bx ^ (T & ~(aQ & ~D)), where bx now holds
    // ct ^ D.
    this.state.cC = (this.state.cC & (this.state.D ^ 0xFFFFFFFF));
    this.state.cC = (this.state.aU ^ this.state.cC);
    this.state.cC = (this.state.L & (this.state.cC ^ 0xFFFFFFFF));
    this.state.aU = (this.state.aQ & (this.state.D ^ 0xFFFFFFFF));
    this.state.aU = (this.state.cq ^ this.state.aU);
    this.state.aY = (this.state.aU ^ this.state.aY);
    this.state.aY = (this.state.ab & this.state.aY);
    this.state.av = (this.state.aU ^ this.state.av);
    this.state.aQ = (this.state.aQ & (this.state.D ^ 0xFFFFFFFF));
    this.state.aQ = (this.state.T & (this.state.aQ ^ 0xFFFFFFFF));
    this.state.aQ = (this.state.bx ^ this.state.aQ);
    // ar is read as f ^ aG into bh before being reset to T | D, which then goes into aY. af and aJ
    // are gated by D and L, and bA is rebuilt from cq, ct, T, ca and ab.
    this.state.bh = (this.state.D & this.state.bh);
    this.state.bh = (this.state.ar ^ this.state.bh);
    this.state.ar = (this.state.T | this.state.D);
    this.state.aY = (this.state.ar ^ this.state.aY);
    this.state.af = (this.state.D | this.state.af);
    this.state.af = (this.state.aJ ^ this.state.af);
    this.state.af = (this.state.L & this.state.af);
    this.state.af = (this.state.bh ^ this.state.af);
    this.state.aJ = (this.state.D & this.state.aJ);
    this.state.aJ = (this.state.au ^ this.state.aJ);
    this.state.aJ = (this.state.L & (this.state.aJ ^ 0xFFFFFFFF));
    this.state.aJ = (this.state.bA ^ this.state.aJ);
    this.state.bA = (this.state.cq & (this.state.D ^ 0xFFFFFFFF));
    this.state.bA = (this.state.ct ^ this.state.bA);
    this.state.bA = (this.state.bA & (this.state.T ^ 0xFFFFFFFF));
    this.state.bA = (this.state.ca ^ this.state.bA);
    this.state.bA = (this.state.ab & (this.state.bA ^ 0xFFFFFFFF));
    // bR, ba and cA are rebuilt with D. ba is then reused for bx ^ ((aX ^ (at & ~D)) & ~T) and
    // XORed into bA. ct becomes at ^ (D | ct) before it feeds B, which is finished with ab and bV.
    this.state.bR = (this.state.D & this.state.bR);
    this.state.bR = (this.state.bY ^ this.state.bR);
    this.state.cC = (this.state.bR ^ this.state.cC);
    this.state.ba = (this.state.D & (this.state.ba ^ 0xFFFFFFFF));
    this.state.ba = (this.state.bJ ^ this.state.ba);
    this.state.cA = (this.state.ba ^ this.state.cA);
    this.state.ba = (this.state.at & (this.state.D ^ 0xFFFFFFFF));
    this.state.ba = (this.state.aX ^ this.state.ba);
    this.state.ba = (this.state.ba & (this.state.T ^ 0xFFFFFFFF));
    this.state.ba = (this.state.bx ^ this.state.ba);
    this.state.bA = (this.state.ba ^ this.state.bA);
    this.state.ct = (this.state.D | this.state.ct);
    this.state.ct = (this.state.at ^ this.state.ct);
    this.state.B = (this.state.ct ^ this.state.B);
    this.state.B = (this.state.ab & (this.state.B ^ 0xFFFFFFFF));
    this.state.B = (this.state.bV ^ this.state.B);
    // bV is reset to h ^ (h & ~D), which is h & D: h=1100 and D=1010 give 0100 and then 1000. It
    // is then reworked with T, D, ab and av.
    this.state.bV = (this.state.h & (this.state.D ^ 0xFFFFFFFF));
    this.state.bV = (this.state.h ^ this.state.bV);
    this.state.bV = (this.state.bV & (this.state.T ^ 0xFFFFFFFF));
    this.state.bV = (this.state.D ^ this.state.bV);
    this.state.bV = (this.state.ab & this.state.bV);
    this.state.bV = (this.state.av ^ this.state.bV);
    // cq is narrowed to cq & ~D & T only after its earlier value has been read into ca, aU and bA.
    // It then takes aQ ^ (ab & ~that).
    this.state.cq = (this.state.cq & (this.state.D ^ 0xFFFFFFFF));
    this.state.cq = (this.state.cq & this.state.T);
    this.state.cq = (this.state.ab & (this.state.cq ^ 0xFFFFFFFF));
    this.state.cq = (this.state.aQ ^ this.state.cq);
    // aQ = be & aP & ~bC, the same aP & ~bC held in aV, ANDed with be. It is folded into both cD
    // and aw, which are merged and XORed into x.
    this.state.aQ = (this.state.aP & (this.state.bC ^ 0xFFFFFFFF));
    this.state.aQ = (this.state.be & this.state.aQ);
    this.state.cD = (this.state.aQ ^ this.state.cD);
    this.state.cD = (this.state.cF | this.state.cD);
    this.state.cD = (this.state.aV ^ this.state.cD);
    this.state.cD = (this.state.cD & (this.state.bK ^ 0xFFFFFFFF));
    this.state.aw = (this.state.aQ ^ this.state.aw);
    this.state.aw = (this.state.cF | this.state.aw);
    this.state.aw = (this.state.aH ^ this.state.aw);
    this.state.cD = (this.state.aw ^ this.state.cD);
    this.state.x = (this.state.cD ^ this.state.x);
    // aN still holds the bY ^ f it took mid-round, computed from the bY and f of that moment. This
    // last step replaces it with H & ~aN, and nothing later in mix reads it.
    this.state.aN = (this.state.H & (this.state.aN ^ 0xFFFFFFFF));
  }
}
