/*
 * Shows one match statistic as a label, the two teams' points as text and two progress bars on a
 * shared scale.
 */
package com.ixtalix.android.viewholder

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.ixtalix.android.models.MDMatchStats

 open class MDViewHolderStadistics(itemView: View) : MDBaseViewHolder(itemView) {


 private var mLabel: TextView = itemView.findViewById(R.id.txtLabel)
 private var mPtsLocal: TextView = itemView.findViewById(R.id.ptslocal)
 private var mPtsVisitor: TextView = itemView.findViewById(R.id.ptsVisitor)
 private var mProgressLocal: ProgressBar = itemView.findViewById(R.id.progressLocal)
 private var mProgressVisitor: ProgressBar = itemView.findViewById(R.id.progressVisitor)


 override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {
  if (item is MDMatchStats) {
   setText(mLabel, item.getmName())
   setText(mPtsLocal, item.getmLocalPts().toString())
   setText(mPtsVisitor, item.getmVisitorPts().toString())
   // Both bars share one max so their lengths can be compared. Local 7 and visitor 3 are both
   // under 10, so max is 10 and the bars fill 70% and 30%. Local 12 and visitor 5 give max 100, so
   // the bars fill 12% and 5%.
   if (item.getmLocalPts() < 10 && item.getmVisitorPts() < 10) {
    mProgressVisitor.max = 10
    mProgressLocal.max = 10
   } else {
    mProgressVisitor.max = 100
    mProgressLocal.max = 100
   }
   mProgressLocal.progress = item.getmLocalPts()
   mProgressVisitor.progress = item.getmVisitorPts()
  }
 }
}
