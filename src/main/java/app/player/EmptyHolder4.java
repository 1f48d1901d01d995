package app.player;

public class EmptyHolder4 {}
