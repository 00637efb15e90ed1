// Stand-in for GeckoLib's DataTicket (stubs/): the key of one piece of render data.
package com.geckolib.constant.dataticket;

public record DataTicket<D>(String id) {
}
