// Stand-in for the maker's result callback, under its readable name.
package stark.common.base;

public interface ResultCallback extends a {
}
