// Stands in for material's package-private MaterialCalendar day/year selector (selector, setSelector) in com.google.android.material.datepicker.
package datepicker;

public class MaterialCalendarState {
    public int selector = 1;

    public void setSelector(int selector) { this.selector = selector; }
}
