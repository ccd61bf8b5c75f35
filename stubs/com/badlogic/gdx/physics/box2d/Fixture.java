// Stand-in for libGDX: Box2D fixture on jbox2d.
package com.badlogic.gdx.physics.box2d;

public class Fixture {
    private final org.jbox2d.dynamics.Fixture fixture;

    Fixture(org.jbox2d.dynamics.Fixture fixture) { this.fixture = fixture; }

    /** A copy of the filter; changes take effect through setFilterData. */
    public Filter getFilterData() {
        Filter filter = new Filter();
        filter.groupIndex = (short) fixture.getFilterData().groupIndex;
        return filter;
    }

    public void setFilterData(Filter filter) {
        org.jbox2d.dynamics.Filter data = fixture.getFilterData();
        data.groupIndex = filter.groupIndex;
        fixture.setFilterData(data);
    }
}
