// Stand-in for an unidentified library class under its shipped (shortened) name; its only user is a field of
// MaterialFragment that nothing reads, so it has no behaviour.
package k.a.a.d.b.s;

import k.a.a.d.b.m_2;

public class e_2 implements m_2 {
}
