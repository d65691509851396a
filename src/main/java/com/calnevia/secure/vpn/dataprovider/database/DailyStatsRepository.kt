/*
 * Keeps one AdsUsage row per pair of day and pos. It reads the row for today and, on each visit or
 * click, increments a counter in it. Both methods catch every Exception: getTodayStats then
 * returns null, and recordVisit leaves the row unchanged.
 */
package com.calnevia.secure.vpn.dataprovider.database

import entity.AdsUsage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DailyStatsRepository {

    fun getTodayStats(pos: String): AdsUsage? {
        return try {
            // The date comes from the local clock, so the row key changes at local midnight.
            val today = SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.getDefault()
            ).format(Date())
            AppDatabase.statsDao.getByDateAndPos(today, pos)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun recordVisit(pos: String, isClicked: Boolean) {
        try {
            val today = SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.getDefault()
            ).format(Date())

            // A failed read throws to the catch below, so nothing is written.
            var day = AppDatabase.statsDao.getByDateAndPos(today, pos)
            val exists = day != null
            // A new row starts with default counters, and the increment below then applies to it.
            if (day == null) day = AdsUsage(date = today, pos = pos)

            // A click bumps only clicks; a view bumps count and stamps lastTime.
            if (isClicked) {
                day.clicks++
            } else {
                day.count++
                day.lastTime = System.currentTimeMillis()
            }

            // The first visit of the day inserts the row; later visits update the same row.
            if (exists) {
                AppDatabase.statsDao.update(day)
            } else {
                AppDatabase.statsDao.insert(day)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
