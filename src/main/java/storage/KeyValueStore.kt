package storage

interface KeyValueStore
