package net.renlenix.writekeeper.utils;

public class DateManager 
{
	
	private static int nbMinutesInHour = 60;
	/**
	 * The default day has 12 hours, not 24.
	 */
	private static int nbHoursInDay = 12;
	private static int nbMonthsInYear = 12;
	/**
	 * Indexes run from 0 for the first month. There is no leap-year entry; February always has the
	 * value stored here.
	 */
	private static int[] nbDaysInMonth =  {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
	private static int year0 = 1970;
	private static String[] monthNames =  {
			"january",
			"february",
			"march",
			"april",
			"may",
			"june",
			"july",
			"august",
			"september",
			"october",
			"november",
			"december"
	};
	
	/**
	 * Gets the nb minutes in hour.
	 *
	 * @return the nb minutes in hour
	 */
	public static int getNbMinutesInHour() 
	{
		return nbMinutesInHour;
	}

	/**
	 * Sets the nb minutes in hour.
	 *
	 * @param nbMinutesInHour the new nb minutes in hour
	 */
	public static void setNbMinutesInHour(int nbMinutesInHour) 
	{
		DateManager.nbMinutesInHour = nbMinutesInHour;
	}

	/**
	 * Gets the nb hours in day.
	 *
	 * @return the nb hours in day
	 */
	public static int getNbHoursInDay() 
	{
		return nbHoursInDay;
	}

	/**
	 * Sets the nb hours in day.
	 *
	 * @param nbHoursInDay the new nb hours in day
	 */
	public static void setNbHoursInDay(int nbHoursInDay) 
	{
		DateManager.nbHoursInDay = nbHoursInDay;
	}

	/**
	 * Gets the nb months in year.
	 *
	 * @return the nb months in year
	 */
	public static int getNbMonthsInYear() 
	{
		return nbMonthsInYear;
	}

	/**
	 * Sets the nb months in year.
	 *
	 * @param nbMonthsInYear the new nb months in year
	 */
	public static void setNbMonthsInYear(int nbMonthsInYear) 
	{
		DateManager.nbMonthsInYear = nbMonthsInYear;
	}

	/**
	 * Gets the nb days in month.
	 *
	 * @return the nb days in month
	 */
	public static int[] getNbDaysInMonth() 
	{
		// The internal array is returned as is, so writing to it changes the shared calendar.
		return nbDaysInMonth;
	}

	/**
	 * Gets the nb days in month for the nominated month.
	 *
	 * @param num the month index, starting at 0
	 * @return the nb days in month, or 0 if the index is out of range
	 */
	public static int getNbDaysInMonth(int num) 
	{
		// An out-of-range index gives 0 days rather than an exception.
		return (((num < 0) || (num >= nbDaysInMonth.length)) ? 0 : nbDaysInMonth[num]);
	}

	/**
	 * Sets the nb days in month.
	 *
	 * @param nbDaysInMonth the new nb days in month
	 */
	public static void setNbDaysInMonth(int[] nbDaysInMonth) 
	{
		// The array is stored as is, not copied. The per-month getter and setter then bound-check
		// against its length, not nbMonthsInYear.
		DateManager.nbDaysInMonth = nbDaysInMonth;
	}

	/**
	 * Sets the nb days in month for the nominated month.
	 *
	 * @param num the month index, starting at 0
	 * @param nbDays the new nb days in month
	 */
	public static void setNbDaysInMonth(int num, int nbDays) 
	{
		// An out-of-range index is silently ignored.
		if ((num >= 0) && (num < nbDaysInMonth.length))
		{
			nbDaysInMonth[num] = nbDays;
		}
	}

	/**
	 * Gets the year 0.
	 *
	 * @return the year 0.
	 */
	public static int getYear0() 
	{
		return year0;
	}

	/**
	 * Sets the year 0.
	 *
	 * @param year0 the new year 0.
	 */
	public static void setYear0(int year0) 
	{
		DateManager.year0 = year0;
	}

	/**
	 * Gets the month names.
	 *
	 * @return the month names.
	 */
	public static String[] getMonthNames() 
	{
		return monthNames;
	}

	/**
	 * Gets the month name for a given month.
	 *
	 * @param num the month index, starting at 0
	 * @return the month name, or an empty string if the index is out of range.
	 */
	public static String getMonthName(int num) 
	{
		// An out-of-range index gives an empty name rather than an exception.
		return (((num < 0) || (num >= monthNames.length)) ? "" : monthNames[num]);
	}

	/**
	 * Sets the month names.
	 *
	 * @param months the new month names.
	 */
	public static void setMonthNames(String[] months) 
	{
		// Stored without a copy. Its length sets the valid range for getMonthName and
		// setMonthName, separately from the days array.
		DateManager.monthNames = months;
	}

	/**
	 * Sets the month name for a given month.
	 *
	 * @param num the month index, starting at 0
	 * @param monthName the new month name
	 */
	public static void setMonthName(int num, String monthName) 
	{
		if ((num >= 0) && (num < monthNames.length))
		{
			monthNames[num] = monthName;
		}
	}

}
