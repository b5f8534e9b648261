package jex.util.seq.impl;

/**
 * Sequence kept in memory: 1 to max, then again from 1. The name only tells sequences apart for
 * their users.
 */
public class SeqForMemory {
	private int _nMax = 0;
	private int _nCurrent = 0;

	public SeqForMemory(String name, int max) {
		_nMax = max;
	}

	/**
	 * @return the next number, zero-padded to the width of max
	 */
	public synchronized String getSeqFormat() {
		// Wraps after max: with max 999 the numbers run 001 to 999, then 001. With max 0 or below,
		// every call gives 1.
		_nCurrent = _nCurrent >= _nMax ? 1 : _nCurrent + 1;
		return String.format("%0" + String.valueOf(_nMax).length() + "d", _nCurrent);
	}
}
