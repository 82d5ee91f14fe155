// Stand-in for an unidentified library class under its shipped (shortened) name; its only user is a field of
// MaterialFragment that nothing reads, so it has no behaviour.
package k.a.a.d.c;

import k.a.a.d.b.m_2;

public abstract class a {
    public abstract m_2 f();
}
