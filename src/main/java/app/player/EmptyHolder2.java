package app.player;

public class EmptyHolder2 {}
