package com.eltalin.yvliao.rsponse;

/**
 * Top menu entries of the Mine tab (the "mine-mobile-team" plate): the same shape as MinList.
 */
public class TopMinList extends MinList {
}
