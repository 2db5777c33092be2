/*
 * Collects `i` values from many classes' static `a` arrays into two lists and exposes each as a
 * lazily built HashSet. Array a takes one element per source (two from cD and bB). Array b
 * concatenates every source array whole and also includes cO.a, so it holds everything in a and
 * more. Each set is created on the first call to a() or b() and cached in c or d, and duplicates
 * collapse through i's equals and hashCode.
 */
package com.google.android.gms.common;

import java.util.HashSet;
import java.util.Set;

class h {

	private static Set c;
	private static Set d;
	static final i a[] = {

	bn.a[0], bq.a[0], aW.a[0], di.a[0], E.a[0], cW.a[0], aZ.a[0], T.a[0],
			df.a[0], cZ.a[0], aT.a[0], aA.a[0], bf.a[0], j.a[0], ax.a[0],
			bh.a[0], ci.a[0], Q.a[0], bT.a[0], bW.a[0], bK.a[0], B.a[0],
			af.a[0], Z.a[0], ac.a[0], bQ.a[0], cu.a[0], v.a[0], y.a[0],
			aN.a[0], ao.a[0], cD.a[0], cD.a[1], m.a[0], dC.a[0], cx.a[0],
			co.a[0], ce.a[0], al.a[0], bB.a[0], bB.a[1], W.a[0], ai.a[0],
			s.a[0], dn.a[0], N.a[0], dw.a[0], au.a[0], bZ.a[0], cb.a[0],
			aK.a[0], bk.a[0], cl.a[0], bw.a[0], bc.a[0], aG.a[0], dl.a[0],
			H.a[0], bt.a[0], cI.a[0], dt.a[0], K.a[0], aQ.a[0], bz.a[0],
			cL.a[0], p.a[0], ar.a[0], bN.a[0], dz.a[0], cr.a[0], bI.a[0],
			cA.a[0], aD.a[0], bF.a[0], cT.a[0], dc.a[0], cQ.a[0], dq.a[0]

	};

	static final i b[] = a(bn.a, bq.a, cO.a, aW.a,
			di.a, E.a, cW.a, aZ.a, T.a, df.a, cZ.a, aT.a, aA.a, bf.a, j.a, ax.a,
			bh.a, ci.a, Q.a, bT.a, bW.a, bK.a, B.a, af.a, Z.a, ac.a, bQ.a,
			cu.a, v.a, y.a, aN.a, ao.a, cD.a, m.a, dC.a, cx.a, co.a, ce.a,
			al.a, bB.a, W.a, ai.a, s.a, dn.a, N.a, dw.a, au.a, bZ.a, cb.a,
			aK.a, bk.a, cl.a, bw.a, bc.a, aG.a, dl.a, H.a, bt.a, cI.a, dt.a,
			K.a, aQ.a, bz.a, cL.a, p.a, ar.a, bN.a, dz.a, cr.a, bI.a, cA.a,
			aD.a, bF.a, cT.a, dc.a, cQ.a, dq.a);

	/**
	 * Builds the set from the full list b once; later calls return the same cached instance.
	 */
	static Set a() {
		if (c == null) {
			c = a(b);
		}
		return c;
	}

	private static Set a(i certHashes[]) {
		Set set = new HashSet(certHashes.length);
		for (i certHash : certHashes) {
			set.add(certHash);
		}
		return set;
	}

	/**
	 * Sums the lengths first so the result is allocated once, then copies each array in argument
	 * order; inputs of lengths 2 and 3 give a 5-element result.
	 */
	static i[] a(i[]... arrays) {
		int len = 0;
		for (i[] a : arrays) {
			len += a.length;
		}

		i result[] = new i[len];
		int n = 0;
		for (i[] a : arrays) {
			for (int i = 0; i < a.length; i++) {
				result[n] = a[i];
				n++;
			}
		}
		return result;
	}

	static Set b() {
		if (d == null) {
			d = a(a);
		}

		return d;
	}
}
