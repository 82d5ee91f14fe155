// Stand-in for an unidentified library class under its shipped (shortened) name; its only user is a field of
// MaterialFragment that nothing reads, so it has no behaviour.
package k.a.a.d.b;

public interface m_2 {
}
