/*
 * Holds a code plus either a string position or an integer duration, depending on which
 * constructor runs; only the code can be changed afterwards.
 */
package com.ixtalix.android.models

class MDMTAD {
    private var mCode: String
    private var mDuration = 0
    private var mPos: String? = null

    /**
     * Leaves mDuration at 0.
     */
    constructor(mCode: String, pos: String) {
        this.mCode = mCode
        mPos = pos
    }

    /**
     * Leaves mPos null, so getmPos returns null.
     */
    constructor(code: String, duration: Int) {
        mCode = code
        mDuration = duration
    }

    fun getmCode(): String {
        return mCode
    }

    fun getmDuration(): Int {
        return mDuration
    }

    fun getmPos(): String? {
        return mPos
    }

    fun setmCode(mCode: String) {
        this.mCode = mCode
    }

}
