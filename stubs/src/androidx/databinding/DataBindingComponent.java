// Stand-in for androidx.databinding.DataBindingComponent (data binding runtime, not served): the
// optional component handed through the generated bindings; the app's layouts use none.
package androidx.databinding;

public interface DataBindingComponent
{
}
