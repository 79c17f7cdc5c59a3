/*
 * Lets the user pick open weekdays plus a start and end time, then hands them back to the calling
 * screen as a result. Tapping a row opens either a multi-choice day dialog or a 24-hour time
 * picker, and their callbacks write into the fields below and refresh the matching text at once.
 * The done menu item runs the checks in submitSelection. Only when they pass does it set RESULT_OK
 * with the three extras and finish; the home button finishes without setting a result.
 */
package com.midato.wenhuahutong.ui.mount

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.TimeUtils
import com.midato.wenhuahutong.utils.ToastUtils
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

class SelectOpenTimeActivity : BaseActivity(), View.OnClickListener {
    /**
     * These views stay unset until ButterKnife.bind runs in onCreate, so touching them earlier
     * throws.
     */
    @BindView(R.id.tool_bar_title)
    lateinit var mToolbarTitle: TextView
    @BindView(R.id.mount_select_open_time_day_container)
    lateinit var mDayContainer: View
    @BindView(R.id.mount_select_open_time_day_tv)
    lateinit var mDayTv: TextView
    @BindView(R.id.mount_select_open_time_end_time_container)
    lateinit var mEndTimeContainer: View
    @BindView(R.id.mount_select_open_time_end_time_tv)
    lateinit var mEndTimeTv: TextView
    @BindView(R.id.mount_select_open_time_start_time_container)
    lateinit var mStartTimeContainer: View
    @BindView(R.id.mount_select_open_time_start_time_tv)
    lateinit var mStartTimeTv: TextView

    /**
     * Set by onClick just before the picker opens and read later in onTimeSet, so the chosen time
     * lands in whichever row was tapped last.
     */
    private var selectingStartTime = true
    /**
     * One flag per day position. The same array is handed to the day dialog as its checked state,
     * so reopening the dialog shows the earlier picks.
     */
    private var dayChecked = booleanArrayOf(false, false, false, false, false, false, false)
    /**
     * Empty means not chosen yet, and submitSelection rejects that; once set it holds a
     * zero-padded HH:mm value.
     */
    private var startTime = ""
    private var endTime = ""
    private var selectedDays = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_open_time)
        ButterKnife.bind(this)

        initToolbar(R.id.toolbar)
        mToolbarTitle.text = getString(R.string.mount_select_open_time_title)

        mDayContainer.setOnClickListener(this)
        mStartTimeContainer.setOnClickListener(this)
        mEndTimeContainer.setOnClickListener(this)
    }

    // Joins the 1-based positions of the checked days with commas.
    private fun updateDayText() {
        val size = dayChecked.size
        var days = ""
        for (i in 0 until size) {
            if (dayChecked[i]) {
                if (TextUtils.isEmpty(days)) {
                    days = (i + 1).toString()
                } else {
                    days += "," + (i + 1).toString()
                }
            }
        }
        // For example, checked positions 0, 2 and 4 give "1,3,5", which is also what goes back in
        // the open_day extra.
        selectedDays = days
        mDayTv.text = AppUtils.formatNumberList(selectedDays)
    }

    private fun showDayDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.mount_select_open_time_day)
        builder.setPositiveButton(R.string.confirm, null)
        // Each toggle writes back into dayChecked and rebuilds the text right away; the confirm
        // button has no listener and only closes the dialog.
        builder.setMultiChoiceItems(TimeUtils.DAY_NAMES, dayChecked, object : DialogInterface.OnMultiChoiceClickListener {
            override fun onClick(dialog: DialogInterface, which: Int, isChecked: Boolean) {
                dayChecked[which] = isChecked
                updateDayText()
            }
        })
        builder.show()
    }

    private fun showTimePicker() {
        // The true argument opens the picker in 24-hour mode, matching the 0 to 23 hour values
        // padded below.
        TimePickerDialog.newInstance(object : TimePickerDialog.OnTimeSetListener {
            override fun onTimeSet(dialog: TimePickerDialog, hourOfDay: Int, minute: Int, second: Int) {
                // Pads both parts to two digits, so hour 9, minute 5 gives "09:05"; seconds are
                // dropped.
                val time = (if (hourOfDay < 10) "0" + hourOfDay else hourOfDay.toString()) + ":" + if (minute < 10) "0" + minute else minute.toString()
                if (selectingStartTime) {
                    startTime = time
                    mStartTimeTv.text = startTime
                } else {
                    endTime = time
                    mEndTimeTv.text = endTime
                }
            }
        }, true).show(getSupportFragmentManager(), TAG)
    }

    private fun submitSelection() {
        // Checks run in this order and stop at the first failure with a toast: days, then start
        // time, then end time, then their order.
        if (TextUtils.isEmpty(selectedDays)) {
            ToastUtils.showToastRes(mContext, R.string.mount_select_open_time_day_hint)
            return
        }
        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.showToast(mContext, getString(R.string.mount_select_open_time_start_time_hint))
            return
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.showToast(mContext, getString(R.string.mount_select_open_time_end_time_hint))
            return
        }
        // Plain string comparison orders the times correctly only because both are zero-padded
        // HH:mm, e.g. "09:30" < "17:00". Equal times, or an end earlier than the start, are
        // rejected.
        if (startTime.compareTo(endTime) >= 0) {
            ToastUtils.showToast(mContext, getString(R.string.mount_select_open_time_time_error_hint))
            return
        }

        val intent = Intent()
        // The caller reads these keys: open_day holds the comma-joined day positions, and
        // start_time and end_time hold HH:mm.
        intent.putExtra("open_day", selectedDays)
        intent.putExtra("start_time", startTime)
        intent.putExtra("end_time", endTime)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onClick(view: View?) {
        // A null view gives a null id, so no branch runs.
        val nId =view?.id
        if (nId!=null && nId ==R.id.mount_select_open_time_day_container){
            showDayDialog()
        }else if (nId!=null && nId == R.id.mount_select_open_time_start_time_container){
            selectingStartTime = true
            showTimePicker()
        }else if (nId!=null && nId == R.id.mount_select_open_time_end_time_container){
            selectingStartTime = false
            showTimePicker()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_done, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_done -> {
                submitSelection()
                return true
            }
            android.R.id.home -> {
                // Finishing here sets no result, so the caller sees the default cancelled result.
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    companion object
}
