package com.ixsafen.javax.inject;

import inject.InstanceSource;

/** The capture SDK's provider: an instance source, so the hub's provider roles accept it. */
public interface Provider extends InstanceSource {}
